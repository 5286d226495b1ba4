/*
 * Shows the booths for one widget content id, either as a sideways-scrolling card list or as a
 * vertical stack of rows. setModelContent stores the block model and calls refresh. refresh loads
 * the booth list through BoothWorker and hides the whole widget when that list is empty. Otherwise
 * it applies header visibility and builds the card or list layout from the loaded list. Tapping a
 * list row opens that booth's page as a modal.
 */
package jp.co.calsazo.eventos.ui.event.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import jp.co.calsazo.eventos.R;
import jp.co.calsazo.eventos.common.contentblock.ContentBlockModel;
import jp.co.calsazo.eventos.common.util.StringUtil;
import jp.co.calsazo.eventos.db.event.entity.BoothWidgetEntity;
import jp.co.calsazo.eventos.db.event.worker.BoothWorker;
import jp.co.calsazo.eventos.model.event.BoothDetailModel;
import jp.co.calsazo.eventos.model.event.BoothWidgetBlockModel;
import jp.co.calsazo.eventos.model.event.ViewInfo;
import jp.co.calsazo.eventos.page.event.BoothPageInfo;
import jp.co.calsazo.eventos.ui.base.activity.BaseActivity;
import jp.co.calsazo.eventos.ui.event.adapter.list.BoothWidgetCardRecyclerAdapter;

public class WidgetBoothBlockView extends WidgetBlockView {
    private final static String TAG = "WidgetBoothBlockView";
    private View contentView;
    private BoothWidgetCardRecyclerAdapter adapter;
    private BoothWidgetBlockModel model;

    /**
     * Booth rows loaded by refresh for the current content id. Both layout builders read this
     * list, so they must run only after refresh has set it.
     */
    private List<BoothDetailModel> entities;

    public WidgetBoothBlockView(Context context) {
        super(context);
    }

    public WidgetBoothBlockView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public WidgetBoothBlockView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }


    @Override
    protected void setModelContent(ContentBlockModel model) {
        this.model = (BoothWidgetBlockModel) model;
        refresh();

    }

    /**
     * Inflates the recycler layout into contentArea and hands the adapter the already loaded
     * entities along with the content id. The layout manager is horizontal, so the cards scroll
     * sideways.
     */
    protected void createCardTypeView() {
        contentView = View.inflate(getContext(), R.layout.block_recycler_8, contentArea);
        adapter = new BoothWidgetCardRecyclerAdapter(getContext(), this.model.contentId, entities);
        RecyclerView recyclerView = contentView.findViewById(R.id.recycler_view);

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        recyclerView.setAdapter(adapter);

    }

    /**
     * Builds one row view per loaded booth. Image, title and category visibility come from the
     * widget settings stored for this content id.
     */
    protected void createListTypeView() {
        contentView = View.inflate(getContext(), R.layout.block_additional, contentArea);
        LinearLayout layout = contentView.findViewById(R.id.block_additional);
        layout.removeAllViews();
        BoothWidgetEntity widgetEntity = new BoothWorker().getWidgetByContentId(this.model.contentId);
        // False only for the first row, so no divider is drawn above it; every later row gets one.
        boolean h = false;
        // The loop variable shadows the model field, so this.model is used wherever the block
        // model is meant.
        for (BoothDetailModel model : entities) {
            // The category names are joined with " / ", so for example two names become "Food /
            // Drinks".
            List<String> categoryNames = new BoothWorker().getCategoryName(model.boothId, this.model.contentId);
            BoothAddtionalView view = new BoothAddtionalView(getContext())
                    .setImageVisible(widgetEntity.image_visible)
                    .setTitleVisible(widgetEntity.title_visible)
                    .setCategoryVisible(widgetEntity.category_visible)
                    .setIsDivider(h)
                    .setTitle(model.title)
                    .setCategories(StringUtil.implode(categoryNames, " / "))
                    .setImageUrl(model.imageUrl)
                    .setThemeColorOfTitle(themeColor.background.text)
                    .setThemeColorOfCategories(themeColor.main.base)
                    .setThemeColorOfDivider(themeColor.background.text)
                    .setUp();


            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Navigation is attempted only when the view sits in a BaseActivity; in any
                    // other host the tap does nothing.
                    if (WidgetBoothBlockView.this.getContext() instanceof BaseActivity) {
                        BoothPageInfo pageInfo = new BoothPageInfo(model);
                        widgetOnClickLink(pageInfo, ViewInfo.SHOW_TYPE_MODAL);
                    }
                }
            });

            layout.addView(view);

            h = true;
        }

    }

    @Override
    public void refresh() {
        if (this.model == null) {
            return;
        }

        BoothWorker worker = new BoothWorker();

        this.entities = worker.getWidgetContents(this.model.contentId);

        // An empty result hides the widget and returns before any layout is built or the header is
        // touched.
        if (this.entities.size() == 0) {
            this.displayWidget(false);
            return;
        } else {
            this.displayWidget(true);
        }

        this.setIsHeaderVisible(this.model.widgetEntity.header_visible);


        if (this.model.widgetEntity.getDisplayType() == BoothWidgetEntity.displayType.Card) {
            createCardTypeView();
        } else {
            createListTypeView();
        }
    }
}
