/*
 * Hosts the live map screen. It inflates a drawer, a search layer and two toolbars, and gives each
 * the content id and one shared action stack. It then either shows a loading page while floor
 * images are still downloading or starts the Google map. An OnLoadingFinish event on the default
 * EventBus runs the start check again. The back key undoes one action step and closes the activity
 * once none are left.
 */
package jp.co.calsazo.eventos.ui.event.scene.livemap;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

import com.google.android.gms.maps.SupportMapFragment;

import java.util.List;

import jp.co.calsazo.eventos.R;
import jp.co.calsazo.eventos.db.event.entity.LiveMapFloorEntity;
import jp.co.calsazo.eventos.db.event.viewEntity.LiveMapDrawerContentViewEntity;
import jp.co.calsazo.eventos.db.event.worker.LiveMapWorker;
import jp.co.calsazo.eventos.model.event.ViewInfo;
import jp.co.calsazo.eventos.page.event.LiveMapLoadingPageInfo;
import jp.co.calsazo.eventos.ui.base.activity.BaseActivity;
import jp.co.calsazo.eventos.ui.base.fragment.ContentsBaseFragment;
import jp.co.calsazo.eventos.ui.event.scene.livemap.action.ActionStack;
import jp.co.calsazo.eventos.ui.event.scene.livemap.drawer.DrawerController;
import jp.co.calsazo.eventos.ui.event.scene.livemap.gms.GmsDefaultLoading;
import jp.co.calsazo.eventos.ui.event.scene.livemap.gms.GmsInitiator;
import jp.co.calsazo.eventos.ui.event.scene.livemap.search.LiveMapSearchLayer;
import jp.co.calsazo.eventos.ui.event.scene.livemap.toolBar.search.SearchToolBar;
import jp.co.calsazo.eventos.ui.event.scene.livemap.toolBar.title.TitleToolBar;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public final class LiveMapFragment extends ContentsBaseFragment {

    public static LiveMapFragment newInstance(int contentId){
        LiveMapFragment f = new LiveMapFragment();
        Bundle b = new Bundle();
        b.putInt("content_id", contentId);
        f.setArguments(b);
        return f;
    }

    private static String TAG = "LiveMapFragment";
    private int contentId;
    private GmsInitiator gmsInitiator = null;
    private ActionStack actionStack = null;
    private SupportMapFragment mapFragment = null;

    /**
     * This is the spot id used when the arguments carry none, meaning no spot is shown selected at
     * first.
     */
    public static final int NO_SELECT_SPOT_ID = -1;
    /**
     * 初回表示時に選択状態で表示するスポットID
     */
    public static final String ARGS_KEY_LIVE_MAP_FIRST_VIEW_SPOT_ID = "ARGS_KEY_LIVE_MAP_FIRST_VIEW_SPOT_ID";
    private int firstViewSpotId;
    private LiveMapDrawerContentViewEntity firstViewEntity = null;

    /**
     * Works like the other factory but adds a spot id. The spot's content is loaded in
     * setContentView and passed on to the map initiator.
     */
    public static LiveMapFragment newInstance(int contentId, int spotId){
        LiveMapFragment f = new LiveMapFragment();
        Bundle b = new Bundle();
        b.putInt("content_id", contentId);
        b.putInt(ARGS_KEY_LIVE_MAP_FIRST_VIEW_SPOT_ID, spotId);
        f.setArguments(b);
        return f;
    }

    @Override
    protected int getModuleId() {
        return 46;
    }

    /**
     * This fragment subscribes to this event; receiving it runs startMap again.
     */
    public interface Event {
        class OnLoadingFinish{ }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle bundle = getArguments();
        contentId = bundle.getInt("content_id");
        firstViewSpotId = bundle.getInt(ARGS_KEY_LIVE_MAP_FIRST_VIEW_SPOT_ID, NO_SELECT_SPOT_ID);

        // Registration happens here and is released in onDestroy, so the subscription lasts for
        // the fragment's whole lifetime rather than just its view's.
        EventBus.getDefault().register(this);

        actionStack = new ActionStack(getContext());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        if (gmsInitiator != null){
            gmsInitiator.dispose();
        }
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The listener is installed on every resume, so this fragment's back handling is active
        // whenever it is shown.
        setBackkeyListener(backKeyListener);
    }

    private BaseActivity.BackKeyListener backKeyListener = new BaseActivity.BackKeyListener() {
        @Override
        public void onBackKeyPressed() {
            // With no recorded actions, the back key closes the activity instead of undoing
            // anything.
            if (actionStack == null || actionStack.countAction() == 0){
                getActivity().finish();
                return;
            }
            // Undoes the latest action, then posts the search toolbar's back event.
            actionStack.eraseAndRestart();
            EventBus.getDefault().post(new SearchToolBar.Event.OnSearchBackDidTap());

            // 戻した後にアクションが残っていなければ終了
            if (actionStack == null || actionStack.countAction() == 0){
                getActivity().finish();
            }
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = super.onCreateView(inflater, container, savedInstanceState);

        // Without a context, the base view is returned without any map content.
        if (getContext() == null){
            return v;
        }

        // setContentView must run before startMap, because it finds the map fragment and loads
        // firstViewEntity, and startMap and loadMap both read them.
        setContentView(inflater);
        startMap();
        getTitleBar().setVisibility(View.GONE);
        setAdsDisplay(false);

        return v;
    }


    private void setContentView(LayoutInflater inflater){

        FrameLayout areaContent = (FrameLayout)inflater.inflate(R.layout.content_live_map, null);

        DrawerController drawerLayer = areaContent.findViewById(R.id.live_map_drawer_layer);
        drawerLayer.setContentId(contentId);

        LiveMapSearchLayer searchLayer = areaContent.findViewById(R.id.live_map_search_layer);
        searchLayer.setContentId(contentId);

        SearchToolBar searchToolBar = areaContent.findViewById(R.id.live_map_search_tool_bar);
        searchToolBar.setContentId(contentId);

        TitleToolBar titleToolBar = areaContent.findViewById(R.id.live_map_title_tool_bar);
        titleToolBar.setContentId(contentId);

        areaContent.setBackgroundColor(themeColor.background.base);

        // A fresh stack replaces the one made in onCreate. The back handler reads this field, so
        // it and all four controls use the same instance.
        actionStack = new ActionStack(getContext());

        drawerLayer.setActionStack(actionStack);
        searchLayer.setActionStack(actionStack);
        searchToolBar.setActionStack(actionStack);
        titleToolBar.setActionStack(actionStack);

        // The map fragment first gets a default loading callback; the data-driven initiator is
        // attached later in loadMap.
        mapFragment = (SupportMapFragment)getChildFragmentManager().findFragmentById(R.id.map);

        // 地図の初期表示
        mapFragment.getMapAsync(new GmsDefaultLoading());

        // スポットコンテンツ表示処理
        firstViewEntity = new LiveMapWorker()
                .getSpotContent(contentId, firstViewSpotId);
        drawerLayer.firstViewSpotDrawer(firstViewEntity);

        // A null entity means no spot is preselected: the search toolbar then shows its close
        // button, and otherwise it shows its back button.
        searchToolBar.setCloseButtonAreaVisible(firstViewEntity == null);
        searchToolBar.setBackButtonAreaVisible(firstViewEntity != null);

        contentsArea.addView(areaContent);
    }

    private void startMap(){
        // 画像のダウンロードを待って起動
        List<LiveMapFloorEntity> floors = new LiveMapWorker().getFloorByNonDownloadContentId(contentId);
        // && binds before ||, so the loading page appears when floors are still waiting to
        // download or the image download is incomplete. For example, zero pending floors with an
        // incomplete download still goes to loading.
        if (floors != null && floors.size() > 0 || !new LiveMapWorker().isLiveMapImageDownload(contentId)) {
            // The loading page is added as an extra view, and startMap runs again when an
            // OnLoadingFinish event arrives.
            pageChange(new LiveMapLoadingPageInfo(contentId), ViewInfo.SHOW_TYPE_ADD_VIEW);
        } else {
            // The initiator receives firstViewEntity, so the spot chosen in setContentView reaches
            // the map setup.
            gmsInitiator = new GmsInitiator(getContext(), contentId, firstViewEntity);
            loadMap();
        }
    }

    private void loadMap() {
        if (gmsInitiator == null){
            return;
        }
        if (mapFragment == null){
            return;
        }

        mapFragment.getMapAsync(gmsInitiator);
    }

    @Subscribe
    public void on(Event.OnLoadingFinish event){
        // Restores this fragment's back handler before checking the download state again.
        setBackkeyListener(backKeyListener);
        startMap();
    }
}
