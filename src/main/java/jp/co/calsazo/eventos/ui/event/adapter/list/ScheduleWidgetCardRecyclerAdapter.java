/*
 * Shows schedule entries as cards in a RecyclerView. A widget settings record, looked up once by
 * contentId in the constructor, sets which parts of each card appear (image, title, date,
 * remaining time) and how many cards are listed. Each bind classifies the entry with WidgetRemain
 * as before, in session or closed. Closed cards are dimmed, and the state decides which
 * remaining-time, in-session or closed indicator shows. Tapping a card opens that entry's schedule
 * page as a modal when the context is a BaseActivity.
 */
package jp.co.calsazo.eventos.ui.event.adapter.list;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import jp.co.calsazo.eventos.R;
import jp.co.calsazo.eventos.common.module.ThemeColor;
import jp.co.calsazo.eventos.common.util.ConstUtil;
import jp.co.calsazo.eventos.db.base.entity.ImageObject;
import jp.co.calsazo.eventos.db.event.entity.ScheduleWidgetEntity;
import jp.co.calsazo.eventos.db.event.worker.ScheduleWorker;
import jp.co.calsazo.eventos.model.event.ScheduleDetailModel;
import jp.co.calsazo.eventos.model.event.ViewInfo;
import jp.co.calsazo.eventos.page.event.SchedulePageInfo;
import jp.co.calsazo.eventos.ui.base.activity.BaseActivity;
import jp.co.calsazo.eventos.ui.base.view.ImageCenterCropView;
import jp.co.calsazo.eventos.ui.base.view.RoundClipFrameLayout;

public class ScheduleWidgetCardRecyclerAdapter extends RecyclerView.Adapter<ScheduleWidgetCardRecyclerAdapter.ViewHolder> {

    /**
     * Every child view is looked up once, when the holder is created, so binding does not search
     * the layout again.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {

        final RoundClipFrameLayout round;
        final ImageCenterCropView image;
        final TextView title;
        final TextView date;
        final ImageView remaining_image;
        final TextView remaining;
        final TextView unit;
        final Space round_space;
        final Space title_space;
        final ConstraintLayout schedule_area;
        final ImageView in_session;
        final ImageView closed;

        public ViewHolder(View view) {
            super(view);
            round = view.findViewById(R.id.round);
            image = view.findViewById(R.id.image);
            title = view.findViewById(R.id.title);
            date = view.findViewById(R.id.date);
            remaining_image = view.findViewById(R.id.remaining_image);
            remaining = view.findViewById(R.id.remaining);
            unit = view.findViewById(R.id.unit);
            round_space = view.findViewById(R.id.round_space);
            title_space = view.findViewById(R.id.title_space);
            schedule_area = view.findViewById(R.id.schedule_area);
            in_session = view.findViewById(R.id.in_session);
            closed = view.findViewById(R.id.closed);
        }

        public void setAlpha(float alpha) {
            image.setAlpha(alpha);
            title.setAlpha(alpha);
            // The date is always kept at 0.32 of the requested alpha, so a row alpha of 0.5 gives
            // the date 0.16. The round frame and spacers are not faded.
            date.setAlpha(0.32f * alpha);
            remaining_image.setAlpha(alpha);
            remaining.setAlpha(alpha);
            unit.setAlpha(alpha);
            in_session.setAlpha(alpha);
            closed.setAlpha(alpha);
        }

        /**
         * Title, date and closed icon use the background text colour; the remaining-time image,
         * number and unit and the in-session icon use the main base colour.
         */
        public void setThemeColor(ThemeColor color) {
            title.setTextColor(color.background.text);
            date.setTextColor(color.background.text);
            remaining_image.setColorFilter(color.main.base);
            remaining.setTextColor(color.main.base);
            unit.setTextColor(color.main.base);
            in_session.setColorFilter(color.main.base);
            closed.setColorFilter(color.background.text);
        }

    }


    private Context mContext;

    /**
     * Used when the context is not a BaseActivity; otherwise the constructor replaces it with the
     * activity's theme.
     */
    private ThemeColor themeColor = new ThemeColor();

    private List<ScheduleDetailModel> entities;
    private int contentId = 0;
    /**
     * Null when no widget matches contentId. Then onBindViewHolder binds nothing and getItemCount
     * does not cap the list.
     */
    private ScheduleWidgetEntity widgetEntity;

    public ScheduleWidgetCardRecyclerAdapter(Context context, int contentId, List<ScheduleDetailModel> entities) {
        this.mContext = context;
        this.contentId = contentId;

        // contentIdからウィジット情報を取得
        widgetEntity = new ScheduleWorker().getWidgetByContentId(contentId);

        if(context instanceof BaseActivity) {
            themeColor = ((BaseActivity)context).getThemeColor();
        }

        resetData(entities);
    }

    public void resetData(List<ScheduleDetailModel> entities) {
        // Only replaces the reference; the caller must notify the RecyclerView for the new entries
        // to appear.
        this.entities = entities;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.row_recycler_schedule, parent, false);
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        final ScheduleDetailModel entity = entities.get(position);

        // The entry is fetched before this check, so position must be valid even without widget
        // settings; in that case the holder keeps its inflated or previously bound content.
        if(widgetEntity == null) {
            return;
        }

        // Computed once per bind and reused for the alpha, the remaining-time text and the
        // indicator visibility.
        ScheduleDetailModel.WidgetRemain remainWidget = new ScheduleDetailModel.WidgetRemain(entity.start, entity.end);
        if(remainWidget.getType() == ScheduleDetailModel.WidgetRemain.Type.Closed) {
            holder.setAlpha(ConstUtil.WIDGET_DISABLE_ALPHA);
        }
        else {
            holder.setAlpha(ConstUtil.WIDGET_ENABLE_ALPHA);
        }

        // テーマ
        holder.setThemeColor(themeColor);

        ImageObject imageObj = new ImageObject();
        imageObj.file = entity.imageUrl;
        holder.image.drawableImageObject(imageObj,16, 9,false);
        holder.title.setText(entity.title);
        holder.date.setText(entity.start.displayMonthDayString());

        // The count and unit are set only for Before. In other states the visibility rules below
        // hide these views, so old text from a reused holder is not shown.
        if(remainWidget.getType() == ScheduleDetailModel.WidgetRemain.Type.Before) {
            holder.remaining.setText(String.valueOf(remainWidget.getTime()));
            holder.unit.setText(remainWidget.getUnit());
        }


        if(widgetEntity.image_visible) {
            holder.round.setVisibility(View.VISIBLE);
            holder.image.setVisibility(View.VISIBLE);
        }
        else {
            holder.round.setVisibility(View.GONE);
            holder.image.setVisibility(View.GONE);

            holder.round_space.setVisibility(View.GONE);
        }

        if(widgetEntity.title_visible) {
            holder.title.setVisibility(View.VISIBLE);
        }
        else {
            holder.title.setVisibility(View.GONE);

            holder.title_space.setVisibility(View.GONE);
        }

        // When neither date nor remaining time is shown, the whole schedule area is hidden and the
        // views inside it are not touched.
        if(!widgetEntity.date_visible && !widgetEntity.remaining_visible) {
            holder.schedule_area.setVisibility(View.GONE);
        }
        else {

            if(widgetEntity.date_visible) {
                holder.date.setVisibility(View.VISIBLE);
            }
            else {
                holder.date.setVisibility(View.GONE);
            }

            if(widgetEntity.remaining_visible) {
                // All five indicators are first set INVISIBLE, which keeps their space, and then
                // the group for the state is shown: Before shows image, number and unit, InSession
                // the in-session icon, and Closed the closed icon.
                holder.remaining_image.setVisibility(View.INVISIBLE);
                holder.remaining.setVisibility(View.INVISIBLE);
                holder.unit.setVisibility(View.INVISIBLE);
                holder.in_session.setVisibility(View.INVISIBLE);
                holder.closed.setVisibility(View.INVISIBLE);

                if(remainWidget.getType() == ScheduleDetailModel.WidgetRemain.Type.Before) {
                    holder.remaining_image.setVisibility(View.VISIBLE);
                    holder.remaining.setVisibility(View.VISIBLE);
                    holder.unit.setVisibility(View.VISIBLE);
                }
                else if(remainWidget.getType() == ScheduleDetailModel.WidgetRemain.Type.InSession) {
                    holder.in_session.setVisibility(View.VISIBLE);
                }
                else if(remainWidget.getType() == ScheduleDetailModel.WidgetRemain.Type.Closed) {
                    holder.closed.setVisibility(View.VISIBLE);
                }

            }
            else {
                holder.remaining_image.setVisibility(View.GONE);
                holder.remaining.setVisibility(View.GONE);
                holder.unit.setVisibility(View.GONE);
                holder.in_session.setVisibility(View.GONE);
                holder.closed.setVisibility(View.GONE);
            }

        }

        // Each spacer appears only between parts that are both shown. round_space needs the image
        // plus any later part; title_space needs the title plus date or remaining time. With image
        // on, title off and date on, for example, round_space shows and title_space is gone.
        if(widgetEntity.image_visible && (widgetEntity.title_visible || widgetEntity.date_visible || widgetEntity.remaining_visible)) {
            holder.round_space.setVisibility(View.VISIBLE);
        } else {
            holder.round_space.setVisibility(View.GONE);
        }

        if(widgetEntity.title_visible && (widgetEntity.date_visible || widgetEntity.remaining_visible)) {
            holder.title_space.setVisibility(View.VISIBLE);
        } else {
            holder.title_space.setVisibility(View.GONE);
        }


        // The handler captures this bind's entity, so rebinding the holder replaces it with the
        // new row's entry. isSourceDigest is set on the page info before the modal page change.
        holder.itemView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (mContext instanceof BaseActivity) {
                    SchedulePageInfo page = new SchedulePageInfo(entity);
                    page.isSourceDigest = true;
                    ((BaseActivity) mContext).pageChange(page, null, ViewInfo.SHOW_TYPE_MODAL);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // Caps the rows at number_of_display: 10 entries with a limit of 3 give 3 rows, while 2
        // entries give 2.
        if(entities == null) {
            return 0;
        }
        else if(widgetEntity != null && widgetEntity.number_of_display < entities.size()) {
            return widgetEntity.number_of_display;
        }
        else {
            return entities.size();
        }
    }
}
