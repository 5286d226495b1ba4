/*
 * Renders the live map drawer's flat list of DrawerListViewModel rows in a BaseAdapter, choosing a
 * layout and holder class for each row type. getView inflates a row view and caches its holder in
 * the view's tag the first time, then binds text, colors and click listeners on every call.
 * Purpose, recommend and favorite rows embed a horizontal RecyclerView whose own adapter is
 * created when the row is inflated. Taps on category and place rows are posted to the default
 * EventBus as DrawerEvent objects rather than handled here.
 */
package jp.co.calsazo.eventos.ui.event.scene.livemap.drawer.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import jp.co.calsazo.eventos.R;
import jp.co.calsazo.eventos.db.event.viewEntity.LiveMapDrawerContentViewEntity;
import jp.co.calsazo.eventos.ui.event.scene.livemap.drawer.DrawerController;
import jp.co.calsazo.eventos.ui.event.scene.livemap.drawer.event.DrawerEvent;
import jp.co.calsazo.eventos.ui.event.scene.livemap.drawer.model.DrawerListViewModel;

import org.greenrobot.eventbus.EventBus;

public class TopDrawerAdapter extends BaseAdapter {

    private DrawerController drawerController;
    private Context context;
    private int contentId;

    private List<DrawerListViewModel> drawerListViewModels;

    /**
     * View type codes returned by getItemViewType; 0 is used for any other row type, so every
     * value falls in 0 to 6, inside the 7 reported by getViewTypeCount.
     */
    private static final int INT_PURPOSE = 1;
    private static final int INT_TITLE = 2;
    private static final int INT_CATEGORY = 3;
    private static final int INT_PLACE = 4;
    private static final int INT_RECOMMEND = 5;
    private static final int INT_FAVORITE = 6;

    /**
     * Marker type so one variable can hold any holder; getView casts it back to the class that
     * matches the row's type.
     */
    private interface ViewHolder {
    }

    private class TitleViewHolder implements ViewHolder {
        TextView title;
    }

    private class PurposeViewHolder implements ViewHolder {
        RecyclerView recycler_view;
    }

    private class CategoryDetailViewHolder implements ViewHolder {
        TextView title;
        TextView circle;
    }

    private class PlaceDetailViewHolder implements ViewHolder {
        TextView title;
        TextView circle;
    }

    private class ContentRecyclerViewHolder implements ViewHolder {
        RecyclerView recycler_view;
    }

    private LayoutInflater inflater;

    private View titleView;

    /**
     * The model list is kept by reference, so changes the caller makes to it show up in getCount
     * and getView after notifyDataSetChanged.
     */
    public TopDrawerAdapter(DrawerController drawerController, Context context, int content_id, List<DrawerListViewModel> models) {
        this.drawerController = drawerController;
        this.context = context;
        this.contentId = content_id;
        this.drawerListViewModels = models;

        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return this.drawerListViewModels.size();
    }

    @Override
    public DrawerListViewModel getItem(int i) {
        return this.drawerListViewModels.get(i);
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    /**
     * Must exceed every code getItemViewType can return; the highest is INT_FAVORITE at 6, so 7
     * covers codes 0 through 6.
     */
    @Override
    public int getViewTypeCount() {
        return 7;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder = null;

        final DrawerListViewModel drawerListViewModel = drawerListViewModels.get(i);

        // A new view is built only when there is none to reuse; the holder made here is stored as
        // the tag so later binds skip findViewById.
        if (view == null) {
            switch (drawerListViewModel.getType()) {
                case Purpose:
                    viewHolder = new PurposeViewHolder();

                    // The inner list scrolls horizontally and gets a DrawerPurposeRecyclerAdapter
                    // over this row's purpose model; that adapter is set only here, at inflation,
                    // and the second switch leaves purpose rows untouched.
                    view = inflater.inflate(R.layout.block_recycler_drawer_content, viewGroup, false);

                    ((PurposeViewHolder) viewHolder).recycler_view = view.findViewById(R.id.recycler_view);
                    ((PurposeViewHolder) viewHolder).recycler_view.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
                    ((PurposeViewHolder) viewHolder).recycler_view.setAdapter(new DrawerPurposeRecyclerAdapter(drawerController, context, contentId, drawerListViewModel.getPurposeModel()));

                    break;
                case Title:
                    viewHolder = new TitleViewHolder();

                    view = inflater.inflate(R.layout.row_live_map_drawer_title, viewGroup, false);

                    ((TitleViewHolder) viewHolder).title = view.findViewById(R.id.title);

                    break;
                case CategoryDetail:
                    viewHolder = new CategoryDetailViewHolder();

                    // Category and place rows share one layout with a title and a circle, but use
                    // separate holder classes and separate view type codes.
                    view = inflater.inflate(R.layout.row_live_map_drawer_cateplace, viewGroup, false);

                    ((CategoryDetailViewHolder) viewHolder).title = view.findViewById(R.id.title);
                    ((CategoryDetailViewHolder) viewHolder).circle = view.findViewById(R.id.circle);
                    break;
                case PlaceDetail:
                    viewHolder = new PlaceDetailViewHolder();

                    view = inflater.inflate(R.layout.row_live_map_drawer_cateplace, viewGroup, false);

                    ((PlaceDetailViewHolder) viewHolder).title = view.findViewById(R.id.title);
                    ((PlaceDetailViewHolder) viewHolder).circle = view.findViewById(R.id.circle);
                    break;

                // Recommend and favorite rows share one holder class and layout yet have distinct
                // view type codes (5 and 6), so a view built for one is never reused for the
                // other. Their content adapter is likewise set only at inflation.
                case RecommendRecycler:
                case FavoriteRecycler:
                    viewHolder = new ContentRecyclerViewHolder();

                    view = inflater.inflate(R.layout.block_recycler_drawer_content, viewGroup, false);

                    ((ContentRecyclerViewHolder) viewHolder).recycler_view = view.findViewById(R.id.recycler_view);
                    ((ContentRecyclerViewHolder) viewHolder).recycler_view.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
                    ((ContentRecyclerViewHolder) viewHolder).recycler_view.setAdapter(new DrawerContentRecyclerAdapter(context, contentId, drawerListViewModel.getContentRecyclerModel()));
                    break;

                default:
                    viewHolder = new TitleViewHolder();
                    break;
            }

            view.setTag(viewHolder);
        } else {
            // The list hands back a recycled view only for a row with the same getItemViewType
            // code, so the holder in its tag is of the class the second switch casts to.
            viewHolder = (ViewHolder) view.getTag();
        }

        // Runs for both new and recycled views, so text and listeners reflect the row at position
        // i rather than what a reused view showed before.
        switch (drawerListViewModel.getType()){
            case Purpose:
                break;
            case Title:
                ((TitleViewHolder) viewHolder).title.setText(drawerListViewModel.getTitleModel().title);
                break;
            case CategoryDetail:

                // A category whose items field is null shows an empty title instead of failing on
                // items.name.
                if (drawerListViewModel.getCategoryDetailModel().entity.items == null) {
                    ((CategoryDetailViewHolder) viewHolder).title.setText("");
                } else {
                    ((CategoryDetailViewHolder) viewHolder).title.setText(drawerListViewModel.getCategoryDetailModel().entity.items.name);
                }
                ((CategoryDetailViewHolder) viewHolder).circle.setTextColor(context.getResources().getColor(R.color.base_black));

                // The listener is replaced on every bind because the view may be reused; it
                // captures this row's final model, so a tap posts the category_id of the row now
                // shown.
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        EventBus.getDefault().post(
                                new DrawerEvent.OnCategoryTap(drawerListViewModel.getCategoryDetailModel().entity.category_id)
                        );
                    }
                });
                break;
            case PlaceDetail:
                ((PlaceDetailViewHolder) viewHolder).title.setText(drawerListViewModel.getPlaceDetailModel().entity.name);
                ((PlaceDetailViewHolder) viewHolder).circle.setTextColor(context.getResources().getColor(R.color.liveMapSpotStage));

                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        LiveMapDrawerContentViewEntity entity = drawerListViewModel.getPlaceDetailModel().entity;
                        // Posts the place's content, connection and spot ids with its name, and
                        // passes false for isVisibleOtherMarkers.
                        EventBus.getDefault().post(new DrawerEvent.OnPlaceTap(
                                entity.connection_content_id,
                                entity.connection_id,
                                entity.live_map_spot_id,
                                entity.name,
                                false
                        ));
                    }
                });
                break;
            case FavoriteRecycler:
                break;
            case RecommendRecycler:
                break;
            default:
                break;
        }

        return view;
    }

    @Override
    public int getItemViewType(int position) {
        DrawerListViewModel drawerListViewModel = drawerListViewModels.get(position);

        switch (drawerListViewModel.getType()) {
            case Purpose:
                return INT_PURPOSE;
            case Title:
                return INT_TITLE;
            case CategoryDetail:
                return INT_CATEGORY;
            case PlaceDetail:
                return INT_PLACE;
            case FavoriteRecycler:
                return INT_FAVORITE;
            case RecommendRecycler:
                return INT_RECOMMEND;
            default:
                return 0;
        }
    }
}
