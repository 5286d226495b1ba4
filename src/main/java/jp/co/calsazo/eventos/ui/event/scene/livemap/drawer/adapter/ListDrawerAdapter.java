/*
 * Supplies ListView rows for the live map drawer, one per booth or place entry, each with a
 * picture, type tag, title, detail line and favourite toggle. Rows are recycled through
 * convertView, and their child views are cached in a ViewHolder stored as the view's tag. The base
 * record read at construction gives the tag labels, BoothWorker gives the booth category text, and
 * FavoriteWorker is queried on each bind to show favourite state. Row taps post DrawerEvent
 * messages on the default EventBus. Favourite taps hand an UpdateFavoriteHandler to a Handler,
 * which performs the update.
 */
package jp.co.calsazo.eventos.ui.event.scene.livemap.drawer.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import jp.co.calsazo.eventos.R;
import jp.co.calsazo.eventos.common.handler.UpdateFavoriteHandler;
import jp.co.calsazo.eventos.common.module.Module;
import jp.co.calsazo.eventos.common.util.StringUtil;
import jp.co.calsazo.eventos.db.base.entity.ImageObject;
import jp.co.calsazo.eventos.db.event.entity.LiveMapBaseEntity;
import jp.co.calsazo.eventos.db.event.entity.LiveMapSpotEntity;
import jp.co.calsazo.eventos.db.event.viewEntity.LiveMapDrawerContentViewEntity;
import jp.co.calsazo.eventos.db.event.worker.BoothWorker;
import jp.co.calsazo.eventos.db.event.worker.FavoriteWorker;
import jp.co.calsazo.eventos.db.event.worker.LiveMapWorker;
import jp.co.calsazo.eventos.ui.base.view.ImageCenterCropView;
import jp.co.calsazo.eventos.ui.event.scene.livemap.drawer.event.DrawerEvent;

import org.greenrobot.eventbus.EventBus;

import xyz.hanks.library.bang.SmallBangView;

public class ListDrawerAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater;
    /**
     * Must be non-null, because getCount, getItem and getView all index it without a guard.
     */
    private List<LiveMapDrawerContentViewEntity> entities;
    /**
     * Read once from LiveMapWorker in the constructor; when it is null, every tag is hidden.
     */
    private LiveMapBaseEntity baseEntity;
    private View titleView;
    private int contentId;

    public ListDrawerAdapter(Context context, int contentId, List<LiveMapDrawerContentViewEntity> entities) {
        this.context = context;
        this.contentId = contentId;
        this.entities = entities;
        this.inflater = LayoutInflater.from(context);
        this.baseEntity = new LiveMapWorker().getBaseByContentId(this.contentId);
    }

    @Override
    public int getCount() {
        return entities.size();
    }

    @Override
    public LiveMapDrawerContentViewEntity getItem(int i) {
        return entities.get(i);
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        View view;
        final ViewHolder viewHolder;
        final LiveMapDrawerContentViewEntity entity = entities.get(i);

        // Only new rows are inflated and have their children looked up. A recycled convertView
        // already carries its holder in its tag, so every field below must be reset for the new
        // entity.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            view = inflater.inflate(R.layout.row_live_map_drawer_content_list, viewGroup, false);
            viewHolder.image = (ImageCenterCropView) view.findViewById(R.id.image);
            viewHolder.tag = (TextView) view.findViewById(R.id.tag);
            viewHolder.title = (TextView) view.findViewById(R.id.title);
            viewHolder.detail = (TextView) view.findViewById(R.id.detail);
            viewHolder.favorite_check = (SmallBangView)view.findViewById(R.id.favorite_check);
            view.setTag(viewHolder);

        } else {
            view = convertView;
            viewHolder = (ViewHolder) convertView.getTag();
        }

        if (entity.getType() == LiveMapSpotEntity.Type.Booth) {
            ImageObject imageObject = new ImageObject();
            imageObject.file = entity.image;
            // With an image file the booth's own picture is drawn; otherwise the bundled booth
            // placeholder is drawn at 1:1.
            if (entity.image != null) {
                viewHolder.image.drawableImageObject(imageObject, 1, 1, false);
            } else {
                viewHolder.image.drawableImageResource(R.drawable.default_pic_booth, 1, 1);
            }

            // The tag shows the base's booth label and is hidden when the base or label is null or
            // empty. VISIBLE is set again explicitly because a recycled row may have hidden it.
            if (this.baseEntity != null && this.baseEntity.booth_name != null && !this.baseEntity.booth_name.isEmpty()) {
                viewHolder.tag.setText(this.baseEntity.booth_name);
                viewHolder.tag.setVisibility(View.VISIBLE);
            } else {
                viewHolder.tag.setVisibility(View.GONE);
            }

            viewHolder.tag.setBackgroundColor(context.getResources().getColor(R.color.liveMapDrawerTagBooth));
            // The booth's category names are queried on every bind and passed to
            // StringUtil.implode with " / " as the separator.
            viewHolder.detail.setText(StringUtil.implode(new BoothWorker().getCategoryName(entity.connection_id, entity.connection_content_id), " / "));

            // The listener is replaced on every bind so a recycled row reports the entity it now
            // shows. This uses the four-argument OnBoothTap, unlike the RecyclerView content
            // adapter.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    EventBus.getDefault().post(
                            new DrawerEvent.OnBoothTap(
                                    entity.connection_content_id, entity.connection_id, entity.live_map_spot_id, entity.name
                            )
                    );
                }
            });
        } else if (entity.getType() == LiveMapSpotEntity.Type.Place) {
            viewHolder.image.drawableImageResource(R.drawable.default_pic_stage, 1, 1);

            if (this.baseEntity != null && this.baseEntity.place_name != null && !this.baseEntity.place_name.isEmpty()) {
                viewHolder.tag.setText(this.baseEntity.place_name);
                viewHolder.tag.setVisibility(View.VISIBLE);
            } else {
                viewHolder.tag.setVisibility(View.GONE);
            }

            viewHolder.tag.setBackgroundColor(context.getResources().getColor(R.color.liveMapDrawerTagStage));
            // Places have no detail text; clearing it stops a recycled booth row's categories from
            // showing.
            viewHolder.detail.setText("");

            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    EventBus.getDefault().post(
                            new DrawerEvent.OnPlaceTap(
                                    entity.connection_content_id, entity.connection_id, entity.live_map_spot_id, entity.name
                            )
                    );
                }
            });
        }

        viewHolder.title.setText(entity.name);

        // The star state is read from the favourites store on every bind, not cached in the
        // adapter.
        viewHolder.favorite_check.setSelected(isFavorited(entity));

        viewHolder.favorite_check.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int ref_type = 0;

                // favorite reference type: 8 for booths, 32 for places
                if (entity.getType() == LiveMapSpotEntity.Type.Booth) {
                    ref_type = Module.MODULE_ID_BOOTH;
                } else if (entity.getType() == LiveMapSpotEntity.Type.Place) {
                    ref_type = Module.MODULE_ID_PLACE;
                } else {
                    // Entries that are neither booth nor place return here, so no favourite is
                    // written for them.
                    return;
                }

                // The new state is the inverse of what the store holds now, not of the view's
                // selected flag, so the stored value decides. The view is flipped at once for
                // immediate feedback.
                boolean isFavorite = !isFavorited(entity);
                v.setSelected(isFavorite);

                // A Handler created with no argument binds to the current thread's Looper, which
                // for a click is the UI thread. The favourite update therefore runs after this
                // click handler returns, not inside it.
                new Handler().post(new UpdateFavoriteHandler(
                        ref_type,
                        entity.connection_content_id,
                        entity.connection_id,
                        entity.name,
                        isFavorite
                ));

                // The burst animation plays only when a favourite is added; removing one just
                // clears the selection.
                if (isFavorite) {
                    SmallBangView view = (SmallBangView)v;
                    view.likeAnimation();
                }
            }
        });

        return view;
    }

    /**
     * Holds the child views found once per inflated row; an instance is kept in that row's tag.
     */
    private class ViewHolder
    {
        ImageCenterCropView image;
        TextView tag;
        TextView title;
        TextView detail;
        SmallBangView favorite_check;
    }

    /**
     * Null entries and types other than Booth and Place count as not favourited. Otherwise an
     * entry is favourited when the store holds a record for its module id, content id and
     * connection id.
     */
    private boolean isFavorited(LiveMapDrawerContentViewEntity entity) {
        boolean ret = false;

        if (entity == null) {
            return ret;
        }

        if (entity.getType() == LiveMapSpotEntity.Type.Booth) {
            ret = new FavoriteWorker().getByDetailId(Module.MODULE_ID_BOOTH, entity.connection_content_id, entity.connection_id) != null;
        } else if (entity.getType() == LiveMapSpotEntity.Type.Place) {
            ret = new FavoriteWorker().getByDetailId(Module.MODULE_ID_PLACE, entity.connection_content_id, entity.connection_id) != null;
        }

        return ret;
    }
}
