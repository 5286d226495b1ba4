/*
 * Overlay of map controls: a current-location button and a floor selector list for the venue the
 * map reports. It communicates only through the default EventBus. It listens for drawer offset,
 * surface tap and venue change events, and it posts floor selections and current-location taps. A
 * venue change resizes the floor list, sets the stair covers, builds or refreshes the adapter and
 * posts the venue's default floor. Floor selection events then mark that floor in the adapter.
 */
package jp.co.calsazo.eventos.ui.event.scene.livemap.control;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;

import java.util.List;

import jp.co.calsazo.eventos.R;
import jp.co.calsazo.eventos.db.event.entity.LiveMapFloorEntity;
import jp.co.calsazo.eventos.db.event.worker.LiveMapWorker;
import jp.co.calsazo.eventos.ui.base.view.RoundClipFrameLayout;
import jp.co.calsazo.eventos.ui.event.scene.livemap.control.adapter.ListFloorAdapter;
import jp.co.calsazo.eventos.ui.event.scene.livemap.drawer.event.DrawerEvent;
import jp.co.calsazo.eventos.ui.event.scene.livemap.gms.GmsEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public final class ControlLayerView extends FrameLayout {

    private List<LiveMapFloorEntity> entities;
    private ListFloorAdapter adapter;
    private ListView listview;
    private ImageView stairCoverTop;
    private ImageView stairCoverBottom;
    /**
     * True when the venue has more floors than FLOOR_MAX_VISIBLE, so the list scrolls and the
     * stair cover images at its ends are in use.
     */
    private boolean stairCoverVisible = false;
    /**
     * Venue whose floors were last loaded. It stays 0 until the first venue change, so an event
     * for venue id 0 counts as already shown.
     */
    private int targetVenueId = 0;

    public ControlLayerView(Context context) {
        super(context);
        init();
    }

    public ControlLayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ControlLayerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        Log.d("ControlLayerView", "ControlLayerView::init();");
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Detaching unregisters, so this registers again on a later attach. The check prevents
        // registering twice on the first attach, because registration already happens in the
        // constructor.
        if(!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this);
        }

        // The layout must contain this button, or setOnClickListener throws NullPointerException.
        final View ibtn = findViewById(R.id.current_location_button);
        ibtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault().post(new Event.OnCurrentLocationButton());
            }
        });
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void on(DrawerEvent.OnUpdateBottomOffset bottomOffset) {
        this.setPadding(getPaddingLeft(), getPaddingTop(), getPaddingRight(), bottomOffset.offset);
    }

    @Subscribe
    public void on(GmsEvent.SingleTap.DecorateSurfaceWithItems e) {
        this.setVisibility(VISIBLE);
    }

    @Subscribe
    public void on(GmsEvent.SingleTap.ScatterAndHideSurfaceItems e) {
        this.setVisibility(INVISIBLE);
    }

    @Subscribe
    public void on(Event.OnSelectFloor e) {
        // Selections that arrive before a multi-floor venue has built the adapter are dropped.
        if (adapter == null) {
            return;
        }
        adapter.setCurrentFloor(e.floorId);
        if (stairCoverVisible) {
            // With a scrolling list, the selected row is placed two rows below the top. For
            // example, with 48px rows it sits 96px down, which is the middle of the five visible
            // rows.
            float rowHeight = getContext().getResources().getDimension(R.dimen.live_map_floor_selecter_height);
            int scrollToY = (int) (rowHeight  * 2.0f);
            listview.setSelectionFromTop(adapter.getPosition(e.floorId), scrollToY);
        }
    }

    private static final int FLOOR_MAX_VISIBLE = 5;

    @Subscribe
    public void on(GmsEvent.Venue.ChangedWhenMoving determinedVenueEntity) {
        // The views are looked up on every event because the fields are only assigned here. If the
        // list is not found, nothing changes.
        RoundClipFrameLayout listParent = (RoundClipFrameLayout) findViewById(R.id.round);

        listview = (ListView) findViewById(R.id.floor_select_list_view);
        stairCoverTop = (ImageView) findViewById(R.id.floor_select_stair_cover_top);
        stairCoverBottom = (ImageView) findViewById(R.id.floor_select_stair_cover_bottom);
        if (listview == null) return;
        if (!determinedVenueEntity.isFloorVIsible) {
            listParent.setVisibility(View.GONE);
            return;
        }
        LiveMapWorker floorWorker = new LiveMapWorker();
        // Floors are queried on every event, even for the same venue. As a result, the selector is
        // hidden for venues with at most one floor and shown otherwise.
        List<LiveMapFloorEntity> floors = floorWorker.getFloorByVenueId(determinedVenueEntity.venueId);
        int floorCount = floors.size();
        if (floorCount == 0 || floorCount == 1) {
            listParent.setVisibility(View.GONE);
        } else {
            listview.setVisibility(View.VISIBLE);
            listParent.setVisibility(View.VISIBLE);
        }
        // 既に表示中の会場IDと違うときのみ処理を行う
        if (targetVenueId == determinedVenueEntity.venueId) {
            return;
        }
        targetVenueId = determinedVenueEntity.venueId;
        LiveMapFloorEntity entity = new LiveMapWorker().getDefaultFloorByVenueId(determinedVenueEntity.venueId);
        if (entity != null) {
            // The default floor goes to every OnSelectFloor subscriber, this view included. When
            // there is no default floor, nothing is posted and the adapter starts at floor 0.
            EventBus.getDefault().post(new Event.OnSelectFloor(entity.live_map_floor_id));
        }
        // インスタンスを保持しておく
        entities = floors;
        // Empty or single-floor venues stop here, after the venue id and floor list are recorded.
        // The adapter and covers are left unchanged.
        if (floorCount == 0 || floorCount == 1) {
            return;
        } else {
            if (floorCount > FLOOR_MAX_VISIBLE) {
                stairCoverTop.setVisibility(View.VISIBLE);
                stairCoverBottom.setVisibility(View.VISIBLE);
                stairCoverVisible = true;
            } else {
                stairCoverTop.setVisibility(View.GONE);
                stairCoverBottom.setVisibility(View.GONE);
                stairCoverVisible = false;
            }

            float listItemHeight = getContext().getResources().getDimension(R.dimen.live_map_floor_selecter_height);
            // The cast applies to the row height before the multiplication. For example, 48.6 with
            // 8 floors gives 48 * 5 = 240, so at most five rows show.
            int fixedListViewHeight = (int) listItemHeight * (floorCount > FLOOR_MAX_VISIBLE ? FLOOR_MAX_VISIBLE : floorCount);

            ViewGroup.LayoutParams params = listview.getLayoutParams();
            params.height = fixedListViewHeight;
            listview.setLayoutParams(params);

            // The adapter and its listeners are created only once, and later venues reuse it
            // through setFloorsWithCurrentFloor. The click listener reads the entities field at
            // click time, so positions map onto the latest venue's floors.
            if (adapter == null) {
                adapter = new ListFloorAdapter(
                        getContext(),
                        determinedVenueEntity.contentId,
                        entities,
                        entity != null ? entity.live_map_floor_id : 0 // TODO: 仮で値0としておく
                );
                listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // 現在の会場のフロア一覧からタップされたフロアを取得する
                        final LiveMapFloorEntity entity = entities.get(position);
                        EventBus.getDefault().post(new Event.OnSelectFloor(entity.live_map_floor_id));
                    }
                });
                listview.setOnScrollListener(new AbsListView.OnScrollListener() {

                    @Override
                    public void onScrollStateChanged(AbsListView absListView, int i) {
                    }

                    @Override
                    public void onScroll(
                            AbsListView view,
                            int firstVisibleItem,
                            int visibleItemCount,
                            int totalItemCount
                    ) {
                        // On each scroll both covers are shown again. One is hidden only when
                        // exactly five rows are visible and the list sits at an end. For example,
                        // with 8 floors a first visible row of 3 equals 8 - 5, so the bottom cover
                        // is hidden.
                        if (!stairCoverVisible) {
                            return;
                        }
                        stairCoverTop.setVisibility(View.VISIBLE);
                        stairCoverBottom.setVisibility(View.VISIBLE);
                        int showCount = FLOOR_MAX_VISIBLE;
                        if (visibleItemCount == showCount) {
                            if (firstVisibleItem == 0) {
                                // 最上部
                                stairCoverTop.setVisibility(View.GONE);
                            } else if (firstVisibleItem == totalItemCount - showCount) {
                                // 最下部
                                stairCoverBottom.setVisibility(View.GONE);
                            }
                        }
                    }
                });
                listview.setAdapter(adapter);
            } else {
                adapter.setFloorsWithCurrentFloor(
                        entities,
                        entity != null ? entity.live_map_floor_id : 0 // TODO: 仮で値0としておく
                );
            }
        }
    }

    /**
     * Events this view posts on the default EventBus. OnCurrentLocationButton can only be
     * constructed within this package.
     */
    public static class Event {
        public static class OnSelectFloor {
            public int floorId = 0;
            public OnSelectFloor(int floorId) {
                this.floorId = floorId;
            }
        }
        public static class OnCurrentLocationButton {
            OnCurrentLocationButton() {}
        }
    }
}
