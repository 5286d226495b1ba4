/*
 * Feeds a RecyclerView widget that shows the event browsing history as rows of title, icon and
 * holding period. The constructor takes theme colours from a BaseActivity host and loads the
 * history through the event worker. resetData reloads the history but does not notify the adapter
 * itself. The widget entity decides which parts of each row are shown and caps the row count at
 * its number_of_display. Tapping a row asks the hosting BaseActivity to open that event.
 */
package jp.co.calsazo.eventos.ui.portal.adapter.list;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import jp.co.calsazo.eventos.R;
import jp.co.calsazo.eventos.common.PortalFileLoader;
import jp.co.calsazo.eventos.common.module.ThemeColor;
import jp.co.calsazo.eventos.common.util.DateUtils;
import jp.co.calsazo.eventos.db.portal.entity.PortalEventBrowsingHistoryWidgetEntity;
import jp.co.calsazo.eventos.db.portal.entity.PortalEventEntity;
import jp.co.calsazo.eventos.db.portal.worker.PortalEventWorker;
import jp.co.calsazo.eventos.ui.base.activity.BaseActivity;

public class PortalEventWidgetRecyclerAdapter extends RecyclerView.Adapter<PortalEventWidgetRecyclerAdapter.ViewHolder> {
    private Context mContext;
    private List<PortalEventEntity> entities;
    private PortalEventBrowsingHistoryWidgetEntity widgetEntity;
    /**
     * Default theme, kept when the context is not a BaseActivity.
     */
    private ThemeColor themeColor = new ThemeColor();

    public PortalEventWidgetRecyclerAdapter(Context context, PortalEventBrowsingHistoryWidgetEntity entity) {
        this.mContext = context;
        this.widgetEntity = entity;
        if (context instanceof BaseActivity) {
            this.themeColor = ((BaseActivity) context).getThemeColor();
        }

        resetData();
    }

    /**
     * Only swaps the list; the caller must notify the adapter afterwards or the RecyclerView keeps
     * showing the old rows.
     */
    public void resetData() {
        PortalEventWorker worker = new PortalEventWorker();
        this.entities = worker.getEventBrowsingHistory();
    }

    @NonNull
    @Override
    public PortalEventWidgetRecyclerAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(mContext).inflate(R.layout.row_recycler_event, parent, false);

        PortalEventWidgetRecyclerAdapter.ViewHolder vh = new PortalEventWidgetRecyclerAdapter.ViewHolder(v);
        return vh;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // position comes from getItemCount, which is at most entities.size(), so the lookup stays
        // within the list.
        PortalEventEntity entity = entities.get(position);
        // With no widget entity, no visibility or text is set, so the row keeps whatever its
        // recycled views last showed.
        if (widgetEntity == null) {
            return;
        }

        if (widgetEntity.name_visible == true) {
            holder.title.setVisibility(View.VISIBLE);
            holder.title.setText(entity.getName());
            holder.title.setTextColor(themeColor.background.text);
        } else {
            holder.title.setVisibility(View.GONE);
        }

        if (widgetEntity.thumbnail_visible == true) {
            holder.image.setVisibility(View.VISIBLE);

            // Falls back to the empty placeholder when there is no information or no icon file, so
            // a recycled row does not keep the previous event's image.
            if (entity.information == null) {
                holder.image.setImageResource(R.drawable.place_holder_empty);
            } else if (entity.information.icon_url != null && entity.information.icon_url.file != null) {
                PortalFileLoader fileLoader = new PortalFileLoader();
                fileLoader.loadServiceImage(entity.information.icon_url.file, holder.image);
            } else {
                holder.image.setImageResource(R.drawable.place_holder_empty);
            }
        } else {
            holder.image.setVisibility(View.GONE);
        }

        if (widgetEntity.holding_period_visible == true) {
            holder.holdingPeriod.setVisibility(View.VISIBLE);
            holder.holdingPeriod.setText(DateUtils.displayPeriod(entity.hold_started_at, entity.hold_ended_at));
            holder.holdingPeriod.setTextColor(themeColor.background.text);
        } else {
            holder.holdingPeriod.setVisibility(View.GONE);
        }

        // A new listener is set on every bind and captures this position's entity, so a recycled
        // view opens the event it now shows; nothing happens if the host is not a BaseActivity.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mContext instanceof BaseActivity) {
                    ((BaseActivity) mContext).moveEvent(entity.id);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        if (entities == null || widgetEntity == null) {
            return 0;
        }

        // Shows at most number_of_display rows: for example, a limit of 5 with 8 history entries
        // gives 5 rows, and a limit of 5 with 3 entries gives 3.
        if (widgetEntity.number_of_display < entities.size()) {
            return widgetEntity.number_of_display;
        } else {
            return entities.size();
        }
    }

    /**
     * Looks up the three child views once at inflation so each bind can reuse them instead of
     * searching the row again.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView title;
        final ImageView image;
        final TextView holdingPeriod;


        public ViewHolder(View v) {
            super(v);
            image = (ImageView) v.findViewById(R.id.event_img);
            title = (TextView) v.findViewById(R.id.event_title);
            holdingPeriod = (TextView) v.findViewById(R.id.event_holding_period);
        }
    }
}
