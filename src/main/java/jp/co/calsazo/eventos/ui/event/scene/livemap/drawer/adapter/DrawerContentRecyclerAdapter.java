/*
 * Binds the live map drawer's booth and place entries into a RecyclerView, one row per entry in
 * the ContentRecyclerModel list. The map base record for the content id is read once, when the
 * adapter is built, and supplies the tag label on every row. A later change to that record is not
 * seen until a new adapter is created. Tapping a row posts a DrawerEvent on the default EventBus,
 * so whatever subscribes decides how the map reacts.
 */
package jp.co.calsazo.eventos.ui.event.scene.livemap.drawer.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import jp.co.calsazo.eventos.R;
import jp.co.calsazo.eventos.common.EventFileLoader;
import jp.co.calsazo.eventos.db.base.entity.ImageObject;
import jp.co.calsazo.eventos.db.event.entity.LiveMapBaseEntity;
import jp.co.calsazo.eventos.db.event.entity.LiveMapSpotEntity;
import jp.co.calsazo.eventos.db.event.viewEntity.LiveMapDrawerContentViewEntity;
import jp.co.calsazo.eventos.db.event.worker.LiveMapWorker;
import jp.co.calsazo.eventos.ui.base.view.ImageCenterCropView;
import jp.co.calsazo.eventos.ui.event.scene.livemap.drawer.event.DrawerEvent;
import jp.co.calsazo.eventos.ui.event.scene.livemap.drawer.model.DrawerListViewModel;

import org.greenrobot.eventbus.EventBus;

public class DrawerContentRecyclerAdapter extends RecyclerView.Adapter<DrawerContentRecyclerAdapter.ViewHolder> {
    private Context context;
    private DrawerListViewModel.ContentRecyclerModel model;
    private EventFileLoader fileLoader;
    /**
     * Base record for contentId, fetched once in the constructor; it may be null, and then every
     * tag is hidden.
     */
    private LiveMapBaseEntity baseEntity;
    private int contentId;

    public DrawerContentRecyclerAdapter(Context context, int contentId, DrawerListViewModel.ContentRecyclerModel model) {
        this.context = context;
        this.contentId = contentId;
        this.model = model;
        this.fileLoader = new EventFileLoader();
        // This synchronous lookup runs on the constructing thread, and its result is reused for
        // every bind instead of being queried per row.
        this.baseEntity = new LiveMapWorker().getBaseByContentId(this.contentId);
    }

    @NonNull
    @Override
    public DrawerContentRecyclerAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(context).inflate(R.layout.row_recycler_live_map_content, viewGroup, false);
        return new DrawerContentRecyclerAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int i) {
        // There is no bounds or null guard here; RecyclerView only binds positions below
        // getItemCount, which is 0 when the model or its list is null.
        final LiveMapDrawerContentViewEntity entity = model.entities.get(i);

        if (entity.getType() == LiveMapSpotEntity.Type.Booth) {
            ImageObject imageObject = new ImageObject();
            imageObject.file = entity.image;
            // The booth picture comes from the row's own image file; when there is none, the
            // bundled booth placeholder is drawn at a 1:1 ratio instead.
            if (entity.image != null) {
                viewHolder.image.drawableImageObject(imageObject, 1, 1, false);
            } else {
                viewHolder.image.drawableImageResource(R.drawable.default_pic_booth, 1, 1);
            }

            viewHolder.tag.setBackgroundColor(context.getResources().getColor(R.color.liveMapDrawerTagBooth));
            // The tag shows the base's booth label and is set GONE, taking no space, when the base
            // or the label is null or empty. The explicit VISIBLE in the other branch matters
            // because holders are recycled between rows.
            if (this.baseEntity != null && this.baseEntity.booth_name != null && !this.baseEntity.booth_name.isEmpty()) {
                viewHolder.tag.setText(this.baseEntity.booth_name);
                viewHolder.tag.setVisibility(View.VISIBLE);
            } else {
                viewHolder.tag.setVisibility(View.GONE);
            }

            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The captured entity is final per bind and the listener is replaced on every
                    // bind, so a recycled holder always reports the row it now shows. The last
                    // argument is false, while the list drawer uses the shorter constructor.
                    EventBus.getDefault().post(
                            new DrawerEvent.OnBoothTap(
                                    entity.connection_content_id, entity.connection_id, entity.live_map_spot_id, entity.name, false
                            )
                    );
                }
            });
        } else if (entity.getType() == LiveMapSpotEntity.Type.Place) {
            // Places have no per-row picture and always show the stage placeholder.
            viewHolder.image.drawableImageResource(R.drawable.default_pic_stage, 1, 1);

            if (this.baseEntity != null && this.baseEntity.place_name != null && !this.baseEntity.place_name.isEmpty()) {
                viewHolder.tag.setText(this.baseEntity.place_name);
                viewHolder.tag.setVisibility(View.VISIBLE);
            } else {
                viewHolder.tag.setVisibility(View.GONE);
            }

            viewHolder.tag.setBackgroundColor(context.getResources().getColor(R.color.liveMapDrawerTagStage));

            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    EventBus.getDefault().post(
                            new DrawerEvent.OnPlaceTap(
                                    entity.connection_content_id, entity.connection_id, entity.live_map_spot_id, entity.name, false
                            )
                    );
                }
            });
        }

        // The title is set for every row; entries that are neither Booth nor Place get only this
        // title.
        viewHolder.title.setText(entity.name);
    }

    @Override
    public int getItemCount() {
        return (this.model != null && this.model.entities != null) ? this.model.entities.size() : 0;
    }

    /**
     * Caches the three child views, which are looked up once per inflated row.
     */
    static class ViewHolder extends RecyclerView.ViewHolder
    {
        final ImageCenterCropView image;
        final TextView tag;
        final TextView title;

        public ViewHolder(View view)
        {
            super(view);
            this.image = (ImageCenterCropView)view.findViewById(R.id.image);
            this.title = (TextView)view.findViewById(R.id.title);
            this.tag = (TextView)view.findViewById(R.id.tag);
        }
    }
}
