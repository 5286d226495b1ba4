/*
 * Draws the purpose filter chips in the live map drawer, each a coloured circle with an optional
 * icon. Which purposes are checked is kept in the DrawerController's purpose id list, not in this
 * adapter. The adapter reads that list when binding and edits it in place when a chip is tapped.
 * After each toggle it posts OnPurposeTap built from that list, so subscribers can refilter the
 * map.
 */
package jp.co.calsazo.eventos.ui.event.scene.livemap.drawer.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import jp.co.calsazo.eventos.R;
import jp.co.calsazo.eventos.common.EventFileLoader;
import jp.co.calsazo.eventos.db.event.entity.LiveMapPurposeEntity;
import jp.co.calsazo.eventos.model.event.BoothDetailModel;
import jp.co.calsazo.eventos.ui.event.scene.livemap.drawer.DrawerController;
import jp.co.calsazo.eventos.ui.event.scene.livemap.drawer.event.DrawerEvent;
import jp.co.calsazo.eventos.ui.event.scene.livemap.drawer.model.DrawerListViewModel;

import org.greenrobot.eventbus.EventBus;

public class DrawerPurposeRecyclerAdapter extends RecyclerView.Adapter<DrawerPurposeRecyclerAdapter.ViewHolder> {
    private Context context;
    private DrawerListViewModel.PurposeModel model;
    private List<BoothDetailModel> entities;
    private DrawerController drawerController;
    private EventFileLoader fileLoader;

    private int contentId = 0;

    public DrawerPurposeRecyclerAdapter(DrawerController drawerController, Context context, int contentId, DrawerListViewModel.PurposeModel model) {
        this.drawerController = drawerController;
        this.context = context;
        this.contentId = contentId;
        this.model = model;
        this.fileLoader = new EventFileLoader();
    }

    @NonNull
    @Override
    public DrawerPurposeRecyclerAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(context).inflate(R.layout.row_recycler_live_map_purpose, viewGroup, false);
        return new DrawerPurposeRecyclerAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder viewHolder, int i) {
        // model.entities is read without a guard; positions are bounded by getItemCount, which
        // returns 0 for a null model or list.
        final LiveMapPurposeEntity entity = model.entities.get(i);

        viewHolder.circle.setColorFilter(context.getResources().getColor(R.color.liveMapSpotPurposeUnSelect));
        // The icon is loaded from the purpose's image file through the loader; without a file the
        // icon is hidden and only the circle shows.
        if (entity.image != null && entity.image.file != null) {
            viewHolder.icon.setVisibility(View.VISIBLE);
            fileLoader.loadServiceImage(entity.image.file, viewHolder.icon);
            viewHolder.icon.setColorFilter(context.getResources().getColor(R.color.liveMapDrawerSpotPurposeUnSelectIcon));
        } else {
            viewHolder.icon.setVisibility(View.GONE);
        }

        // The tint follows the shared id list: a checked purpose gets its own colour from
        // getColorId, and unchecked ones get the common unselected colours. Both branches set both
        // views, so a recycled holder never keeps the previous row's state.
        if (isSelected(entity)) {
            viewHolder.circle.setColorFilter(entity.getColorId(context));
            viewHolder.icon.setColorFilter(context.getResources().getColor(R.color.liveMapDrawerSpotPurposeSelectIcon));
        } else {
            viewHolder.circle.setColorFilter(context.getResources().getColor(R.color.liveMapDrawerSpotPurposeUnSelect));
            viewHolder.icon.setColorFilter(context.getResources().getColor(R.color.liveMapDrawerSpotPurposeUnSelectIcon));
        }

        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The tap toggles membership: it scans the controller's list for this purpose id
                // and drops it if present, otherwise appends it. Example: with [3, 5], tapping
                // purpose 5 leaves [3] and unselected colours; tapping 7 then gives [3, 7].
                boolean remove = false;
                for (int i = 0; i < drawerController.getPurposeCheckIds().size(); i++) {
                    if (drawerController.getPurposeCheckIds().get(i).intValue() == entity.live_map_purpose_id) {
                        // remove(int) removes by position, and the loop breaks at once, so the
                        // shifted positions are never revisited.
                        drawerController.getPurposeCheckIds().remove(i);
                        remove = true;
                        break;
                    }
                }

                if (!remove) {
                    drawerController.getPurposeCheckIds().add(entity.live_map_purpose_id);
                    // The tapped views are recoloured directly here rather than rebound through a
                    // notify call.
                    viewHolder.circle.setColorFilter(entity.getColorId(context));
                    viewHolder.icon.setColorFilter(context.getResources().getColor(R.color.liveMapDrawerSpotPurposeSelectIcon));
                } else {
                    viewHolder.circle.setColorFilter(context.getResources().getColor(R.color.liveMapDrawerSpotPurposeUnSelect));
                    viewHolder.icon.setColorFilter(context.getResources().getColor(R.color.liveMapDrawerSpotPurposeUnSelectIcon));
                }
                // The event is built from the controller's list after this tap's change has been
                // applied.
                EventBus.getDefault().post(new DrawerEvent.OnPurposeTap(drawerController.getPurposeCheckIds()));
            }
        });
    }

    /**
     * Linear search of the controller's checked ids; it returns true on the first match and false
     * for an empty list.
     */
    private boolean isSelected(LiveMapPurposeEntity entity) {
        boolean ret = false;

        for (int i = 0; i < drawerController.getPurposeCheckIds().size(); i++) {
            if (drawerController.getPurposeCheckIds().get(i).intValue() == entity.live_map_purpose_id) {
                ret = true;
                break;
            }
        }

        return ret;
    }

    @Override
    public int getItemCount() {
        return (this.model != null && this.model.entities != null) ? this.model.entities.size() : 0;
    }

    /**
     * Holds the circle and icon views, which are found once per inflated row.
     */
    static class ViewHolder extends RecyclerView.ViewHolder
    {
        final ImageView circle;
        final ImageView icon;

        public ViewHolder(View view)
        {
            super(view);
            this.circle = (ImageView)view.findViewById(R.id.circle);
            this.icon = (ImageView)view.findViewById(R.id.icon);
        }
    }
}
