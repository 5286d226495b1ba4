/*
 * Shows stored coupons as widget cards in a RecyclerView. It loads both the widget settings and
 * the coupon list from CouponWorker for contentId. The settings toggle the image, title, date and
 * status icon, and set spacers to suit the parts that stay visible. Used coupons are dimmed, and
 * the image and icon switch between before-use and after-use forms. resetData reloads the list
 * from storage but does not notify the adapter, and a click opens the coupon page as a modal.
 */
package jp.co.calsazo.eventos.ui.event.adapter.list;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import jp.co.calsazo.eventos.R;
import jp.co.calsazo.eventos.common.module.EVDate;
import jp.co.calsazo.eventos.common.module.ThemeColor;
import jp.co.calsazo.eventos.common.util.ConstUtil;
import jp.co.calsazo.eventos.db.base.entity.ImageObject;
import jp.co.calsazo.eventos.db.event.entity.CouponEntity;
import jp.co.calsazo.eventos.db.event.entity.CouponWidgetEntity;
import jp.co.calsazo.eventos.db.event.worker.CouponWorker;
import jp.co.calsazo.eventos.model.event.ViewInfo;
import jp.co.calsazo.eventos.page.event.CouponPageInfo;
import jp.co.calsazo.eventos.ui.base.activity.BaseActivity;
import jp.co.calsazo.eventos.ui.base.view.ImageCenterCropView;
import jp.co.calsazo.eventos.ui.base.view.RoundClipFrameLayout;

public class CouponWidgetCardRecyclerAdapter extends RecyclerView.Adapter<CouponWidgetCardRecyclerAdapter.ViewHolder> {
    private Context mContext;
    /**
     * Default theme, replaced by the BaseActivity theme when the context is one.
     */
    private ThemeColor themeColor = new ThemeColor();
    private List<CouponEntity> entities;
    /**
     * Display settings for this widget. When they are null, getItemCount returns 0, so no row is
     * bound.
     */
    private CouponWidgetEntity widgetEntity;
    private int contentId = 0;

    public CouponWidgetCardRecyclerAdapter(Context context, int contentId) {
        this.mContext = context;
        this.contentId = contentId;
        CouponWorker couponWorker = new CouponWorker();
        this.widgetEntity = couponWorker.getWidgetByContentId(contentId);
        if(context instanceof BaseActivity) {
            themeColor = ((BaseActivity)context).getThemeColor();
        }
        resetData();
    }

    /**
     * Re-queries the coupons for contentId and replaces the list. It does not call
     * notifyDataSetChanged, so after a later reset the caller must notify.
     */
    public void resetData() {
        CouponWorker couponWorker = new CouponWorker();
        entities = couponWorker.getWidgetContents(this.contentId);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(mContext);
        View view = inflater.inflate(R.layout.row_recycler_coupon, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        final CouponEntity entity = entities.get(position);
        if(this.widgetEntity == null) {
            return;
        }
        // Alpha is applied before the rest of the binding, so a recycled row drops the dimming
        // left by a used coupon.
        if(entity.is_used) {
            holder.setAlpha(ConstUtil.WIDGET_DISABLE_ALPHA);
        } else {
            holder.setAlpha(ConstUtil.WIDGET_ENABLE_ALPHA);
        }
        holder.setThemeColor(this.themeColor);
        holder.title.setText(entity.items.coupon_name);
        String visibleDate = "";
        // The date text becomes " - " followed by the formatted end date, but only when
        // visible_period is set; otherwise it is cleared to "".
        if(entity.items.visible_period) {
            StringBuffer visible = new StringBuffer();
            visible.append(" - ");
            EVDate visibleEndDate = EVDate.fromJsonString(entity.items.visible_end_date);
            visibleDate = visible.append(visibleEndDate.displayDayMiniteString()).toString();
        }
        holder.date.setText(visibleDate);
        ImageObject imageObject;
        if(widgetEntity.image_visible) {
            holder.round.setVisibility(View.VISIBLE);
            holder.image.setVisibility(View.VISIBLE);
            imageObject = new ImageObject();
            // The image choice runs as a cascade. If both images are non-empty, the used state
            // picks after_use_image or before_use_image. Otherwise the first non-empty of before
            // and then after is used, and if neither is non-empty the file is null. Unlike the
            // list adapter, empty strings are skipped here.
            if(entity.items.before_use_image != null && !entity.items.before_use_image.isEmpty()
                    && entity.items.after_use_image != null && !entity.items.after_use_image.isEmpty()) {
                if(entity.is_used) {
                    imageObject.file = entity.items.after_use_image;
                } else {
                    imageObject.file = entity.items.before_use_image;
                }
            } else if(entity.items.before_use_image != null && !entity.items.before_use_image.isEmpty()) {
                imageObject.file = entity.items.before_use_image;
            } else if(entity.items.after_use_image != null && !entity.items.after_use_image.isEmpty()) {
                imageObject.file = entity.items.after_use_image;
            } else {
                imageObject.file = null;
            }
            holder.image.drawableImageObject(imageObject, 16, 9, false);
        } else {
            holder.round.setVisibility(View.GONE);
            holder.image.setVisibility(View.GONE);
        }
        // With the title off but the icon on, the title is INVISIBLE, so it still takes its layout
        // space. With both off it is GONE.
        if(widgetEntity.title_visible) {
            holder.title.setVisibility(View.VISIBLE);
        } else if(widgetEntity.icon_visible) {
            holder.title.setVisibility(View.INVISIBLE);
        } else {
            holder.title.setVisibility(View.GONE);
        }
        if(widgetEntity.date_visible) {
            holder.date.setVisibility(View.VISIBLE);
        } else {
            holder.date.setVisibility(View.GONE);
        }
        // Unused coupons show the start icon and used ones show the end icon, both over
        // circle_icon. When icons are off, the whole icon_area is hidden instead.
        if(widgetEntity.icon_visible) {
            holder.circle_icon.setVisibility(View.VISIBLE);
            if(entity.is_used) {
                holder.start_icon.setVisibility(View.GONE);
                holder.end_icon.setVisibility(View.VISIBLE);
            } else {
                holder.start_icon.setVisibility(View.VISIBLE);
                holder.end_icon.setVisibility(View.GONE);
            }
        } else {
            holder.icon_area.setVisibility(View.GONE);
        }
        // title_space shows when the icon is on, or when both title and date are on. For example,
        // title on, date off and icon off gives GONE.
        if(widgetEntity.icon_visible || (widgetEntity.title_visible && widgetEntity.date_visible)) {
            holder.title_space.setVisibility(View.VISIBLE);
        } else {
            holder.title_space.setVisibility(View.GONE);
        }
        // round_space separates the image from the content below it, so it needs the image plus at
        // least one of title, icon or date.
        if(widgetEntity.image_visible && (widgetEntity.title_visible || widgetEntity.icon_visible || widgetEntity.date_visible)) {
            holder.round_space.setVisibility(View.VISIBLE);
        } else {
            holder.round_space.setVisibility(View.GONE);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mContext instanceof BaseActivity) {
                    // The page is identified by the adapter's contentId and the coupon's id, and
                    // is flagged isSourceDigest.
                    CouponPageInfo info = new CouponPageInfo(contentId, entity.coupon_id);
                    info.isSourceDigest = true;
                    ((BaseActivity) mContext).pageChange(info, null, ViewInfo.SHOW_TYPE_MODAL);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // Unlike the booth widget adapter, missing settings give zero rows rather than the full
        // list.
        if(entities == null || widgetEntity == null) {
            return 0;
        }
        // Caps rows at number_of_display. With 6 coupons and a limit of 3 it shows 3 rows; with 2
        // coupons it shows 2.
        if(widgetEntity.number_of_display < entities.size()) {
            return widgetEntity.number_of_display;
        }
        return entities.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final RoundClipFrameLayout round;
        final ImageCenterCropView image;
        final TextView title;
        final TextView date;
        final Space round_space;
        final Space title_space;
        final RelativeLayout icon_area;
        final ImageView circle_icon;
        final ImageView start_icon;
        final ImageView end_icon;

        public ViewHolder(View itemView) {
            super(itemView);
            round = itemView.findViewById(R.id.round);
            image = itemView.findViewById(R.id.image);
            title = itemView.findViewById(R.id.title);
            date = itemView.findViewById(R.id.date);
            round_space = itemView.findViewById(R.id.round_space);
            title_space = itemView.findViewById(R.id.title_space);
            icon_area = itemView.findViewById(R.id.icon_area);
            circle_icon = itemView.findViewById(R.id.circle_icon);
            start_icon = itemView.findViewById(R.id.start_icon);
            end_icon = itemView.findViewById(R.id.end_icon);
        }

        /**
         * The date keeps its 0.32 dimming scaled by the row alpha. An alpha of 0.5 gives the date
         * 0.16.
         */
        public void setAlpha(float alpha) {
            image.setAlpha(alpha);
            title.setAlpha(alpha);
            date.setAlpha(0.32f * alpha);
            icon_area.setAlpha(alpha);
            circle_icon.setAlpha(alpha);
            start_icon.setAlpha(alpha);
            end_icon.setAlpha(alpha);
        }

        /**
         * Title and date use the background text color. The circle is tinted with the main base
         * color and the start and end icons with the main text color.
         */
        public void setThemeColor(ThemeColor themeColor) {
            title.setTextColor(themeColor.background.text);
            date.setTextColor(themeColor.background.text);
            circle_icon.setColorFilter(themeColor.main.base);
            start_icon.setColorFilter(themeColor.main.text);
            end_icon.setColorFilter(themeColor.main.text);
        }
    }
}
