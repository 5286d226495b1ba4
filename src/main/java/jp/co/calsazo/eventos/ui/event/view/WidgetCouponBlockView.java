/*
 * Shows the coupons for one widget content id, either as a horizontal card list or as a vertical
 * list of rows with title, validity period, used state and images. setModelContent builds the
 * chosen layout right away, then sets header visibility. It turns off the header tap and the
 * "more" link when the configured display count already covers every coupon. refresh rebuilds the
 * layout from the stored model without touching the header. Tapping a row opens that coupon's page
 * as a modal when the host is a BaseActivity.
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
import jp.co.calsazo.eventos.common.module.EVDate;
import jp.co.calsazo.eventos.db.event.entity.CouponEntity;
import jp.co.calsazo.eventos.db.event.entity.CouponWidgetEntity;
import jp.co.calsazo.eventos.db.event.worker.CouponWorker;
import jp.co.calsazo.eventos.model.event.CouponWidgetBlockModel;
import jp.co.calsazo.eventos.model.event.ViewInfo;
import jp.co.calsazo.eventos.page.event.CouponPageInfo;
import jp.co.calsazo.eventos.ui.base.activity.BaseActivity;
import jp.co.calsazo.eventos.ui.event.adapter.list.CouponWidgetCardRecyclerAdapter;

public class WidgetCouponBlockView extends WidgetBlockView {
    private final static String TAG = "WidgetCouponBlockView";
    private View contentView;
    private CouponWidgetCardRecyclerAdapter adapter;
    private CouponWidgetBlockModel model;

    public WidgetCouponBlockView(Context context) {
        super(context);
    }

    public WidgetCouponBlockView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public WidgetCouponBlockView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }


    @Override
    protected void setModelContent(ContentBlockModel model) {

        this.model = (CouponWidgetBlockModel) model;

        // The display type stored with the widget settings chooses between the card recycler and
        // the row list.
        if (this.model.widgetEntity.getDisplayType() == CouponWidgetEntity.displayType.Card) {
            createCardTypeView();
        } else {
            createListTypeView();
        }

        this.setIsHeaderVisible(this.model.widgetEntity.header_visible);
        int count = new CouponWorker().getCountByContentId(model.contentId);
        // If the widget may show at least as many coupons as exist, the header has nothing more to
        // lead to. For example, number_of_display 5 with 3 coupons disables both the header click
        // and the "more" link.
        if (this.model.widgetEntity.number_of_display >= count) {
            this.setIsHeaderClick(false);
            this.setIsHeaderMore(false);
        }
    }

    protected void createCardTypeView() {
        contentView = View.inflate(getContext(), R.layout.block_recycler_8, contentArea);
        // Only the content id is handed to the adapter; unlike the list form, no coupon list is
        // loaded here.
        adapter = new CouponWidgetCardRecyclerAdapter(getContext(), this.model.contentId);
        RecyclerView recyclerView = contentView.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        recyclerView.setAdapter(adapter);
    }

    protected void createListTypeView() {
        contentView = View.inflate(getContext(), R.layout.block_additional, contentArea);
        LinearLayout layout = contentView.findViewById(R.id.block_additional);
        layout.removeAllViews();
        CouponWidgetEntity widgetEntity = new CouponWorker().getWidgetByContentId(this.model.contentId);
        List<CouponEntity> couponEntities = new CouponWorker().getWidgetContents(this.model.contentId);
        // False only for the first row, so a divider appears above every row except the first.
        boolean h = false;
        boolean needIcon = widgetEntity.image_visible == false && widgetEntity.icon_visible == true;
        for (CouponEntity entity : couponEntities) {

            StringBuilder builder = new StringBuilder();
            // The start date is added only when images are hidden. With images shown, the date
            // text starts with " - " followed by the end date.
            if (widgetEntity.image_visible == false) {
                builder.append(EVDate.fromJsonString(entity.items.visible_start_date).displayDayMiniteString());
            }
            builder.append(" - ")
                    .append(EVDate.fromJsonString(entity.items.visible_end_date).displayDayMiniteString());

            CouponAddtionalView view = new CouponAddtionalView(getContext())
                    .setImageVisible(widgetEntity.image_visible)
                    .setTitleVisible(widgetEntity.title_visible)
                    .setDateVisible(widgetEntity.date_visible)
                    .setIconVisible(widgetEntity.icon_visible)
                    .setIsDivider(h)
                    .setBeforeImageUrl(entity.items.before_use_image)
                    .setAfterImageUrl(entity.items.after_use_image)
                    .setTitle(entity.items.coupon_name)
                    .setDate(builder.toString())
                    .setUsed(entity.is_used)
                    .setVisiblePeriod(entity.items.visible_period)
                    .setThemeColorOfTitle(themeColor.background.text)
                    .setThemeColorOfDate(themeColor.background.text)
                    .setThemeColorOfIconBase(themeColor.main.base)
                    .setThemeColorOfIcon(themeColor.main.text)
                    .setThemeColorOfDivider(themeColor.background.text)
                    .setUp();
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (WidgetCouponBlockView.this.getContext() instanceof BaseActivity) {
                        // Identifies the page by both the widget's content id and the coupon's own
                        // id.
                        CouponPageInfo couponPageInfo = new CouponPageInfo(model.contentId, entity.coupon_id);

                        WidgetCouponBlockView.this.widgetOnClickLink(couponPageInfo, ViewInfo.SHOW_TYPE_MODAL);
                    }
                }
            });
            layout.addView(view);
            h = true;

        }

    }

    @Override
    public void refresh() {
        // Does nothing until setModelContent has stored a model.
        if (this.model == null) {
            return;
        }

        if (this.model.widgetEntity.getDisplayType() == CouponWidgetEntity.displayType.Card) {
            createCardTypeView();
        } else {
            createListTypeView();
        }
    }
}
