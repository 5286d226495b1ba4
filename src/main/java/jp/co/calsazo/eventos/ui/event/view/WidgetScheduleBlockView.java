/*
 * Shows a schedule widget block as either a horizontal card carousel or a vertical list of rows.
 * Both setModelContent and refresh go through refresh, which reloads the schedule entries from
 * ScheduleWorker into the entities field, hides the whole widget when there are none, and
 * otherwise shows the header per header_visible and builds the layout for the model's display
 * type. The card build hands entities to a recycler adapter; the list build creates one row per
 * entry and opens that entry's schedule page as a modal when it is tapped.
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
import jp.co.calsazo.eventos.db.event.entity.ScheduleWidgetEntity;
import jp.co.calsazo.eventos.db.event.worker.ScheduleWorker;
import jp.co.calsazo.eventos.model.event.ScheduleDetailModel;
import jp.co.calsazo.eventos.model.event.ScheduleWidgetBlockModel;
import jp.co.calsazo.eventos.model.event.ViewInfo;
import jp.co.calsazo.eventos.page.event.SchedulePageInfo;
import jp.co.calsazo.eventos.ui.base.activity.BaseActivity;
import jp.co.calsazo.eventos.ui.event.adapter.list.ScheduleWidgetCardRecyclerAdapter;

public class WidgetScheduleBlockView extends WidgetBlockView {
    private ScheduleWidgetBlockModel model;
    /**
     * Shared between refresh and both builds: refresh must fill it before either build runs, since
     * both read it.
     */
    private List<ScheduleDetailModel> entities;
    private View contentView;
    private ScheduleWidgetCardRecyclerAdapter adapter;

    private static final String TAG = "WidgetScheduleBlockView";

    public WidgetScheduleBlockView(Context context) {
        super(context);
    }

    public WidgetScheduleBlockView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public WidgetScheduleBlockView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * モデルのセットと、レイアウトの生成まで
     * @param model
     */
    @Override
    protected void setModelContent(final ContentBlockModel model) {
        this.model = (ScheduleWidgetBlockModel)model;

        // Only header_visible is applied, inside refresh; header click and the more link are not
        // set by this class.
        refresh();
    }

    protected void createCardTypeView() {
        // レイアウトを生成
        contentView = View.inflate(getContext(), R.layout.block_recycler_8, contentArea);

        // The adapter gets the same list object stored in entities, along with the content id.
        adapter = new ScheduleWidgetCardRecyclerAdapter(getContext(), model.contentId, entities);

        RecyclerView recyclerView = contentView.findViewById(R.id.recycler_view);
        // Horizontal and not reversed, so cards scroll left to right in list order.
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
        recyclerView.setAdapter(adapter);
    }

    protected void createListTypeView() {
        // レイアウトを生成
        contentView = View.inflate(getContext(), R.layout.block_additional, contentArea);
        LinearLayout additional_schedule_block = contentView.findViewById(R.id.block_additional);
        additional_schedule_block.removeAllViews();

        // Visibility flags come from this freshly read entity, while the card/list choice uses
        // model.widgetEntity.
        ScheduleWidgetEntity widgetEntity = new ScheduleWorker().getWidgetByContentId(model.contentId);

        // False for the first row only and set true after each row, so every row but the first is
        // built with a divider.
        boolean isDivider = false;
        for(ScheduleDetailModel en : entities) {
            ScheduleAddtionalView view = new ScheduleAddtionalView(getContext())
                    .setImageVisible(widgetEntity.image_visible)
                    .setTitleVisible(widgetEntity.title_visible)
                    .setRemainingVisible(widgetEntity.remaining_visible)
                    .setDateVisible(widgetEntity.date_visible)
                    .setRemain(new ScheduleDetailModel.WidgetRemain(en.start, en.end))
                    .setIsDivider(isDivider)
                    .setTitle(en.title)
                    .setDate(en.start.displayDayMiniteString())
                    .setImageUrl(en.imageUrl)
                    .setThemeColorOfTitle(themeColor.background.text)
                    .setThemeColorOfDate(themeColor.background.text)
                    .setThemeColorOfRemaining(themeColor.main.base)
                    .setThemeColorOfRemainingClose(themeColor.background.text)
                    .setThemeColorOfDivider(themeColor.background.text)
                    .setUp();

            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (getContext() instanceof BaseActivity) {
                        // en is the loop variable for this row, so each row's listener opens its
                        // own entry.
                        SchedulePageInfo pageInfo = new SchedulePageInfo(en);
                        widgetOnClickLink ( pageInfo,ViewInfo.SHOW_TYPE_MODAL);
                    }
                }
            });

            additional_schedule_block.addView(view);

            isDivider = true;
        }
    }

    /**
     * 再描画
     */
    @Override
    public void refresh() {

        if(model == null) return;

        entities = new ScheduleWorker().getWidgetContents(model.contentId);

        // An empty result hides the widget without building any layout, so nothing is inflated.
        if(entities.size() == 0) {
            // 0件の時は非表示
            displayWidget(false);
        } else {
            displayWidget(true);
            setIsHeaderVisible(model.widgetEntity.header_visible);
            if(model.widgetEntity.getDisplayType() == ScheduleWidgetEntity.displayType.Card) {
                createCardTypeView();
            } else {
                createListTypeView();
            }
        }
    }

}
