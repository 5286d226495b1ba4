/*
 * Lists the favorite entries of one content and opens the matching list page when one is tapped.
 * onCreate stores the theme colour before onCreateView uses it. initView loads the favorites once
 * and passes them to the adapter, with this fragment as the click listener. A tap looks up the
 * module of the entry's target content. A booth or schedule target becomes a favorite-type page
 * with a combined title; any other module, or no module record, leaves the tap without effect.
 */
package jp.co.calsazo.eventos.ui.event.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.annotation.Nullable;

import jp.co.calsazo.eventos.R;
import jp.co.calsazo.eventos.common.module.Module;
import jp.co.calsazo.eventos.common.module.ThemeColor;
import jp.co.calsazo.eventos.db.base.entity.ContentModulesEntity;
import jp.co.calsazo.eventos.db.event.worker.ContentModulesWorker;
import jp.co.calsazo.eventos.db.event.worker.FavoriteContentsWorker;
import jp.co.calsazo.eventos.model.event.FavoriteContentsModel;
import jp.co.calsazo.eventos.page.event.BoothPageInfo;
import jp.co.calsazo.eventos.page.event.PageInfo;
import jp.co.calsazo.eventos.page.event.SchedulePageInfo;
import jp.co.calsazo.eventos.ui.base.fragment.ContentsBaseFragment;
import jp.co.calsazo.eventos.ui.event.adapter.list.FavoriteContentsListAdapter;

/**
 * お気に入り画面
 */
public class FavoriteFragment extends ContentsBaseFragment implements FavoriteContentsListAdapter.FavoriteContentsListListener {
    private static String TAG = "FavoriteFragment";

    /**
     * Declared in this class, so it must be set in onCreate before onCreateView reads it.
     */
    protected ThemeColor themeColor;

    /**
     * リストアダプタ
     */
    FavoriteContentsListAdapter adapter;

    /**
     * モデル
     */
    FavoriteContentsModel model;

    /**
     * Instantiates a new details fragment.
     * @param contentId total conentId
     * @return fragment
     */
    public static FavoriteFragment newInstance(int contentId) {
        FavoriteFragment fragment = new FavoriteFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("content_id", contentId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before onCreateView, which uses themeColor for the background.
        themeColor = getThemeColor();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.content_favorite, null);
        view.setBackgroundColor(themeColor.background.base);
        contentsArea.addView(view);
        initView(v);
        return v;
    }

    protected void initView(View view) {
        // Loaded once when the view is built; unlike the coupon list, there is no reload on
        // resume.
        model = new FavoriteContentsWorker().getByContentId(this.contentId);
        // タイトル変更
        getTitleBar().setTitle(model.contentTitle);

        ListView listView = (ListView) view.findViewById(R.id.content_favorite_list);

        // This fragment is passed as the listener, so list taps arrive at onClickFavorite.
        adapter = new FavoriteContentsListAdapter(getActivity(), model.contents, getThemeColor(), this);
        listView.setAdapter(adapter);
    }

    @Override
    protected int getModuleId() {
        return 13;
    }

    /**
     * リストクリック時イベント
     * @param contents
     */
    @Override
    public void onClickFavorite(FavoriteContentsModel.Contents contents) {

        // Stays null for any module other than booth or schedule, and then no page change happens.
        PageInfo info = null;
        // Looks up the module of the favorite's target content; with no matching record, the tap
        // does nothing.
        ContentModulesEntity entity = new ContentModulesWorker().getByContentId(contents.items.target_content_id);
        if (entity != null) {
            switch (entity.module_id) {
                // ブース
                case Module.MODULE_ID_BOOTH:
                    // The page title is built from the resource format with this screen's content
                    // title and the item title.
                    String boothTitle = getResources().getString(R.string.favorite_list_page_title_android
                            , model.contentTitle
                            , contents.items.title);
                    // Opens the booth list in its favorite-page mode, with the combined title.
                    info = new BoothPageInfo(BoothPageInfo.BoothListType.FavaritePage, boothTitle);
                    break;

                // スケジュール
                case Module.MODULE_ID_SCHEDULE:
                    String scheduleTitle = getResources().getString(R.string.favorite_list_page_title_android
                            , model.contentTitle
                            , contents.items.title);
                    // Same as the booth case, but opens the schedule list.
                    info = new SchedulePageInfo(SchedulePageInfo.ScheduleListType.FavaritePage, scheduleTitle);
                    break;
            }

            if (info != null) {
                // Module and content id point the page at the target content, not at this favorite
                // screen; pageChange is called without a show type.
                info.moduleId = entity.module_id;
                info.contentId = contents.items.target_content_id;
                pageChange(info);
            }
        }
    }
}
