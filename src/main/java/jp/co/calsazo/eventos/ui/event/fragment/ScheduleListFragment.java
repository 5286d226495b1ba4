/*
 * Shows a content's schedules as one ViewPager page per day, with a TabLayout of days and an
 * optional search button. newInstance turns a SchedulePageInfo into Bundle arguments, onCreate
 * reads them back into fields, and every onResume runs loadData and then updateView. loadData
 * picks a ScheduleWorker query from listType and groups the result into the days map, which
 * updateView and updateList turn into pager pages and tabs. The search button opens
 * ScheduleSearchFragment with this fragment as its data listener, so a chosen search comes back
 * through fragmentResultData, which replaces the query fields and reloads. isTabInit decides
 * whether updateList builds a new adapter or refreshes the existing one.
 */
package jp.co.calsazo.eventos.ui.event.fragment;

import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import jp.co.calsazo.eventos.R;
import jp.co.calsazo.eventos.common.module.EVDate;
import jp.co.calsazo.eventos.db.event.worker.ScheduleWorker;
import jp.co.calsazo.eventos.model.event.ScheduleDayIdsModel;
import jp.co.calsazo.eventos.model.event.ScheduleDetailModel;
import jp.co.calsazo.eventos.page.event.SchedulePageInfo;
import jp.co.calsazo.eventos.ui.base.fragment.BaseFragmentDataListener;
import jp.co.calsazo.eventos.ui.base.fragment.ContentsBaseFragment;
import jp.co.calsazo.eventos.ui.event.adapter.pager.ScheduleListPagerAdapter;
import jp.co.calsazo.eventos.ui.event.view.SearchButton;

public class ScheduleListFragment extends ContentsBaseFragment implements BaseFragmentDataListener, TabLayout.OnTabSelectedListener
{
    // Fragment間のデータ受け渡しKEY
    public static final int ARGS_VALUE_INT_NONE = -1;
    public static final String ARGS_VALUE_STRING_NONE = "";
    /**
     * Bundle key for the int list type; the ARGS_VALUE_LIST_TYPE_* codes below are what
     * newInstance stores and loadData switches on, and ARGS_VALUE_INT_NONE (-1) marks an
     * unrecognised type, for which loadData runs no query.
     */
    public static final String ARGS_KEY_LIST_TYPE = "ARGS_KEY_LIST_TYPE";
    public static final int ARGS_VALUE_LIST_TYPE_HISTORY = 1;
    public static final int ARGS_VALUE_LIST_TYPE_FAVORITE = 2;
    public static final int ARGS_VALUE_LIST_TYPE_STAGE = 3;
    public static final int ARGS_VALUE_LIST_TYPE_STAGE_ALL = 4;
    public static final int ARGS_VALUE_LIST_TYPE_DAY = 5;
    public static final int ARGS_VALUE_LIST_TYPE_TEXT_SEARCH = 6;
    public static final int ARGS_VALUE_LIST_TYPE_PICKUP = 7;
    public static final String ARGS_KEY_LIST_SEARCH_TEXT = "ARGS_KEY_LIST_SEARCH_TEXT";
    public static final String ARGS_KEY_LIST_STAGE_ID = "ARGS_KEY_LIST_STAGE_ID";
    public static final String ARGS_KEY_LIST_DIVISION_ID = "ARGS_KEY_LIST_DIVISION_ID";
    public static final String ARGS_KEY_LIST_DAY = "ARGS_KEY_LIST_DAY";
    public static final String ARGS_KEY_LIST_PAGE_TITLE = "ARGS_KEY_LIST_PAGE_TITLE";
    public static final String ARGS_KEY_SEARCH_BUTTON_ENABLE = "ARGS_KEY_SEARCH_BUTTON_ENABLE";

    private TabLayout tabLayout;
    private ViewPager viewPager;
    private RelativeLayout daysHeader;
    private SearchButton searchBtn;
    private TextView noneText;

    // タブの初期化が済んでいるかの判定用
    private boolean isTabInit = false;

    // リスト作成に必要情報
    private int listType;
    private int contentId;
    private String searchText;
    private int stageId;
    private int divisionId;
    private String pageTitle;
    private EVDate day;
    private int[] firstIds;

    /**
     * Overwritten in onCreate from ARGS_KEY_SEARCH_BUTTON_ENABLE, which newInstance sets to false
     * only for FavaritePage.
     */
    private boolean isSearchButton = true;

    //<editor-fold desc="Instance">
    public static ScheduleListFragment newInstance(@NonNull SchedulePageInfo pageInfo)
    {
        ScheduleListFragment fragment = new ScheduleListFragment();

        Bundle args = new Bundle();

        boolean isSearchButton = true;

        // FavaritePage reuses the favorite query but is the only case that hides the search
        // button; any unmatched type is stored as ARGS_VALUE_INT_NONE.
        switch (pageInfo.scheduleListType) {
            case Favorite:
                args.putInt(ARGS_KEY_LIST_TYPE, ARGS_VALUE_LIST_TYPE_FAVORITE);
                break;
            case History:
                args.putInt(ARGS_KEY_LIST_TYPE, ARGS_VALUE_LIST_TYPE_HISTORY);
                break;
            case Pickup:
                args.putInt(ARGS_KEY_LIST_TYPE, ARGS_VALUE_LIST_TYPE_PICKUP);
                break;
            case Stage:
                args.putInt(ARGS_KEY_LIST_TYPE, ARGS_VALUE_LIST_TYPE_STAGE);
                args.putInt(ARGS_KEY_LIST_STAGE_ID, pageInfo.stageId);
                break;
            case StageAll:
                args.putInt(ARGS_KEY_LIST_TYPE, ARGS_VALUE_LIST_TYPE_STAGE_ALL);
                break;
            case Day:
                args.putInt(ARGS_KEY_LIST_TYPE, ARGS_VALUE_LIST_TYPE_DAY);
                // The date travels as EVDate's JSON string, and onCreate parses it back with
                // EVDate.fromJsonString.
                args.putString(ARGS_KEY_LIST_DAY, pageInfo.day.jsonString());
                break;
            case SearchText:
                args.putInt(ARGS_KEY_LIST_TYPE, ARGS_VALUE_LIST_TYPE_TEXT_SEARCH);
                args.putString(ARGS_KEY_LIST_SEARCH_TEXT, pageInfo.searchText);
                break;
            case FavaritePage:
                args.putInt(ARGS_KEY_LIST_TYPE, ARGS_VALUE_LIST_TYPE_FAVORITE);
                isSearchButton = false;
                break;
            default:
                args.putInt(ARGS_KEY_LIST_TYPE, ARGS_VALUE_INT_NONE);
                break;
        }

        // Stored under a literal key, so onCreate must read it with the same "content_id" string.
        args.putInt("content_id", pageInfo.contentId);
        args.putInt(ARGS_KEY_LIST_DIVISION_ID, pageInfo.divisionId);
        args.putString(ARGS_KEY_LIST_PAGE_TITLE, pageInfo.pageTitle);
        args.putBoolean(ARGS_KEY_SEARCH_BUTTON_ENABLE, isSearchButton);

        fragment.setArguments(args);
        return fragment;
    }
    //</editor-fold>

    //<editor-fold desc="ContentsBaseFragment">
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // Data
        Bundle args = getArguments();
        // getArguments() is used without a null check, so the fragment must be created through
        // newInstance.
        listType = args.getInt(ARGS_KEY_LIST_TYPE);
        contentId = args.getInt("content_id");
        divisionId = args.getInt(ARGS_KEY_LIST_DIVISION_ID);
        pageTitle = args.getString(ARGS_KEY_LIST_PAGE_TITLE);
        isSearchButton = args.getBoolean(ARGS_KEY_SEARCH_BUTTON_ENABLE);

        // Only the matching type reads its extra key; the others keep stageId 0, searchText null
        // and day null, none of which their loadData queries use.
        switch (listType) {
            case ARGS_VALUE_LIST_TYPE_STAGE:
                stageId = args.getInt(ARGS_KEY_LIST_STAGE_ID);
                break;
            case ARGS_VALUE_LIST_TYPE_TEXT_SEARCH:
                searchText = args.getString(ARGS_KEY_LIST_SEARCH_TEXT);
                break;
            case ARGS_VALUE_LIST_TYPE_DAY:
                day = EVDate.fromJsonString(args.getString(ARGS_KEY_LIST_DAY));
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
    {
        View view = super.onCreateView(inflater, container, savedInstanceState);

        // The list layout is inflated without a parent and added into contentsArea; the lookups
        // below search the view returned by super.onCreateView.
        View mainView = inflater.inflate(R.layout.content_schedule_list, null);
        contentsArea.addView(mainView);

        // テーマカラー
        mainView.setBackgroundColor(getThemeColor().background.base);

        // 日付タブ
        tabLayout = view.findViewById(R.id.days_tab);

        // 日付ビューページャ
        viewPager = view.findViewById(R.id.view_pager);

        // 日付ヘッダ
        daysHeader = view.findViewById(R.id.days_header);
        daysHeader.setBackgroundColor(themeColor.header.base);

        // 検索ボタン
        searchBtn = view.findViewById(R.id.search_btn);

        // The click listener and theme colours are applied only when the button is shown, so a
        // hidden button has no listener.
        if (isSearchButton) {
            searchBtn.setVisibility(View.VISIBLE);
            searchBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onClickSearchButton();
                }
            });
            searchBtn.setBackgroundColor(themeColor.main.base);
            searchBtn.setColorFilter(themeColor.main.text);
        } else {
            searchBtn.setVisibility(View.GONE);
        }

        // スケジュールが存在しない
        noneText = view.findViewById(R.id.none_text);
        noneText.setTextColor(getThemeColor().background.text);

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Clearing the flag makes updateList build a fresh adapter and register the tab listener
        // again on every resume, instead of refreshing the old adapter.
        isTabInit = false;

        // Must run before updateView, because updateView and updateList read the days map that
        // loadData replaces.
        loadData();
        updateView();
    }

    protected void updateView()
    {
        // ページタイトル
        getTitleBar().setTitle(pageTitle);

        // スケジュール存在有無
        boolean isNone =  days == null || days.size() == 0;

        // The empty-state text replaces the pager only when divisionId is negative and there are
        // no days; with a divisionId of 0 or more an empty result still shows the pager, which
        // updateList then builds with no pages.
        if (divisionId < 0 && isNone) {

            contentsArea.setBackgroundColor(themeColor.themeSubColor_2);
            daysHeader.setVisibility(View.GONE);
            tabLayout.setVisibility(View.GONE);
            viewPager.setVisibility(View.GONE);
            noneText.setVisibility(View.VISIBLE);

        } else {

            contentsArea.setBackgroundColor(themeColor.bgColor);
            daysHeader.setVisibility(View.VISIBLE);
            tabLayout.setVisibility(View.VISIBLE);
            viewPager.setVisibility(View.VISIBLE);
            noneText.setVisibility(View.GONE);
            // updateList may hide the header and tabs again for a Day list, overriding the VISIBLE
            // set just above.
            updateList();

        }

    }

    private void updateList()
    {

        // loadData always assigns a new map, so this only guards a call made before any load.
        if (days != null) {

            // タブモード : 4より多い場合はスクロール
            tabLayout.setTabMode(days.size() > 4 ? TabLayout.MODE_SCROLLABLE : TabLayout.MODE_FIXED);

            // タブイベント : 初期のみ登録
            if (!isTabInit) {
                // Because onResume clears isTabInit, this listener is added again on each resume.
                tabLayout.addOnTabSelectedListener(this);
            }

            // 既存タブクリア
            tabLayout.removeAllTabs();

            // セットするList作成;
            List<ScheduleDayIdsModel> dayModels = new ArrayList<>();

            // One page model per day key, in the map's insertion order; each boxed id list is
            // copied into an int[], so {day1:[5,3], day2:[8]} becomes two models holding {5,3} and
            // {8}.
            for (String key : days.keySet()) {

                List<Integer> ids = days.get(key);
                int[] idsArray = new int[ids.size()];
                for (int i = 0; i < idsArray.length; i++) {
                    idsArray[i] = ids.get(i);
                }

                dayModels.add(new ScheduleDayIdsModel(EVDate.fromYearDayString(key), idsArray));
            }

            if (!isTabInit) {
                // setupWithViewPager creates one tab per adapter page; passing true lets the tabs
                // rebuild when the adapter's data changes, which the refresh branch below relies
                // on.
                adapter = new ScheduleListPagerAdapter(getChildFragmentManager(), contentId, dayModels);

                viewPager.setAdapter(adapter);
                tabLayout.setupWithViewPager(viewPager, true);
            } else {
                // Later builds keep the same adapter, swap its ids and notify it, so the pager and
                // the auto-refreshing tabs pick up the new pages.
                adapter.updateIds(dayModels);
                adapter.notifyDataSetChanged();
            }

        }

        // タブの表示有無 : 日付指定の場合は非表示
        int visibility = (listType != ARGS_VALUE_LIST_TYPE_DAY) ? View.VISIBLE : View.GONE;
        // A Day list covers only the single date passed to getContentsByDay, so its header and tab
        // strip are hidden while the pager stays visible.
        daysHeader.setVisibility(visibility);
        tabLayout.setVisibility(visibility);

        // Set last so the next call, for example from fragmentResultData, takes the refresh
        // branch.
        isTabInit = true;


    }

    /**
     * タブの文字カラー変更
     */
    private void setTabTextColorId(ViewGroup parent, int textColorId)
    {
        // The value is applied directly as a colour; callers pass theme colour ints.
        int textColor = textColorId;

        setTabTextColor(parent, textColor);
    }

    /**
     * タブの文字カラー変更(直下の子ビューのみ)
     */
    private void setTabTextColor(ViewGroup parent, int textColor)
    {
        // Only direct children are checked, so a TextView nested deeper inside a tab view keeps
        // its colour.
        for (int i=0; i<parent.getChildCount(); i++) {
            View childView = parent.getChildAt(i);

            if (childView instanceof  TextView) {
                ((TextView) childView).setTextColor(textColor);
            }
        }
    }

    private void onClickSearchButton()
    {
        // Registering this fragment as the data listener routes the chosen search back into
        // fragmentResultData.
        ScheduleSearchFragment fragment = ScheduleSearchFragment.newInstance(true, contentId, divisionId, isSourceDigest);
        fragment.setFragmentDataListener(this);

        showFullFragment(fragment, true);
    }
    //</editor-fold>

    //<editor-fold desc="private method">
    private ScheduleListPagerAdapter adapter;
    /**
     * Maps an EVDate.yearDayString key to the ids of schedules starting that day; the
     * LinkedHashMap keeps days in first-seen order, which becomes the tab order.
     */
    private LinkedHashMap<String, List<Integer>> days;
    private int[] allStageIds;

    private void loadData()
    {
        ScheduleWorker worker = new ScheduleWorker();

        // データ取得
        List<ScheduleDetailModel> models = null;

        // Every query is scoped by divisionId and contentId; ARGS_VALUE_INT_NONE or any other
        // unmatched value leaves models null and ends with an empty days map.
        switch (listType) {
            case ARGS_VALUE_LIST_TYPE_HISTORY:
                models = worker.getViewHistoryContentsByDivisionId(divisionId, contentId);
                break;
            case ARGS_VALUE_LIST_TYPE_FAVORITE:
                models = worker.getFavoriteContentsByDivisionId(divisionId, contentId);
                break;
            case ARGS_VALUE_LIST_TYPE_PICKUP:
                models = worker.getPickupContents(divisionId, contentId);
                break;
            case ARGS_VALUE_LIST_TYPE_STAGE:
                models = worker.getContentsByPlaceId(divisionId, contentId, stageId);
                break;
            case ARGS_VALUE_LIST_TYPE_STAGE_ALL:
                models = worker.getContents(divisionId, contentId);
                break;
            case ARGS_VALUE_LIST_TYPE_TEXT_SEARCH:
                models = worker.getContentsByKeyword(divisionId, contentId, searchText);
                break;
            case ARGS_VALUE_LIST_TYPE_DAY:
                // day is set only for the Day type, by onCreate or fragmentResultData, so this
                // branch depends on that assignment.
                models = worker.getContentsByDay(divisionId, contentId, day.date());
                break;
        }

        // 日付でグループ化
        days = new LinkedHashMap<>();

        if (models != null) {

            // Sorting before grouping fixes both the day order and the id order within each day:
            // if the sorted models are ids 5 and 3 on one day and id 8 on the next, days becomes
            // {day1:[5,3], day2:[8]}.
            Collections.sort(models, new ScheduleDetailModel.StartTimeComparator());

            for (ScheduleDetailModel model : models) {

                String dayKey = model.start.yearDayString();

                // The first model of a day creates its list, so every key maps to a non-empty
                // list.
                if (!days.containsKey(dayKey)) {
                    days.put(dayKey, new ArrayList<Integer>());
                }

                days.get(dayKey).add(model.scheduleId);
            }
        }

    }
    //</editor-fold>

    //<editor-fold desc="interface : BaseFragmentDataListener">
    @Override
    public void fragmentResultData(Map<String, ?> data)
    {
        // Only a SchedulePageInfo under "FRAGMENT_DATA_KEY" is accepted; anything else leaves the
        // current list untouched.
        if (data == null || !data.containsKey("FRAGMENT_DATA_KEY")) {
            return;
        }

        Object findDataObj = data.get("FRAGMENT_DATA_KEY");

        if (findDataObj == null || !(findDataObj instanceof SchedulePageInfo)) {
            return;
        }

        SchedulePageInfo pageInfo = (SchedulePageInfo) findDataObj;

        // Reset first so an unmatched scheduleListType, FavaritePage included, ends as
        // ARGS_VALUE_INT_NONE and loads nothing; contentId, divisionId and the search button
        // setting keep their values from the arguments.
        listType = ARGS_VALUE_INT_NONE;

        switch(pageInfo.scheduleListType) {
            case Favorite:
                listType = ARGS_VALUE_LIST_TYPE_FAVORITE;
                break;
            case History:
                listType = ARGS_VALUE_LIST_TYPE_HISTORY;
                break;
            case Pickup:
                listType = ARGS_VALUE_LIST_TYPE_PICKUP;
                break;
            case Stage:
                listType = ARGS_VALUE_LIST_TYPE_STAGE;
                stageId = pageInfo.stageId;
                break;
            case StageAll:
                listType = ARGS_VALUE_LIST_TYPE_STAGE_ALL;
                break;
            case Day:
                listType = ARGS_VALUE_LIST_TYPE_DAY;
                // Unlike onCreate, the EVDate is taken directly from the page info with no JSON
                // round trip.
                day = pageInfo.day;
                break;
            case SearchText:
                listType = ARGS_VALUE_LIST_TYPE_TEXT_SEARCH;
                searchText = pageInfo.searchText;
                break;
            default:
                break;
        }

        this.pageTitle = pageInfo.pageTitle;

        // isTabInit is left as it is, so once tabs exist the reload refreshes the existing adapter
        // rather than creating one.
        firstIds = null;
        loadData();
        updateView();

    }
    //</editor-fold>

    //<editor-fold desc="interface : TabLayout.OnTabSelectedListener">
    @Override
    public void onTabSelected(TabLayout.Tab tab)
    {
        // 選択中タブ
        int selectedPositionForDrawable = tabLayout.getSelectedTabPosition();

        // タブのレイアウト取得
        ViewGroup slidingTabStripForDrawable = (ViewGroup) tabLayout.getChildAt(0);

        // The tab strip is the TabLayout's first child and each of its children is one tab view;
        // the loop covers days.size() positions and skips missing children. The selected tab
        // inverts the header colours: a shape tinted with the header text colour behind text in
        // the header base colour, while the others drop their background and use the header text
        // colour.
        for (int index=0; index<days.size(); index++) {

            ViewGroup childView = (ViewGroup) slidingTabStripForDrawable.getChildAt(index);

            if (childView != null) {

                if (index == selectedPositionForDrawable) {

                    Drawable drawableFocus = getResources().getDrawable(R.drawable.division_tab_selected_shape);
                    // SRC_ATOP paints the colour only over the shape's existing pixels, so its
                    // outline and transparency are kept.
                    drawableFocus.setColorFilter(themeColor.header.text, PorterDuff.Mode.SRC_ATOP);

                    childView.setBackground(drawableFocus);
                    setTabTextColorId(childView, themeColor.header.base);
                } else {
                    childView.setBackground(null);
                    setTabTextColorId(childView, themeColor.header.text);
                }
            }
        }
    }

    /**
     * Nothing to do, because onTabSelected repaints every tab, including the one that lost the
     * selection.
     */
    @Override
    public void onTabUnselected(TabLayout.Tab tab)
    {

    }

    /**
     * Reselecting leaves the selection unchanged, so no repaint is needed.
     */
    @Override
    public void onTabReselected(TabLayout.Tab tab)
    {

    }
    //</editor-fold>

    @Override
    protected int getModuleId()
    {
        // Constant module identifier this fragment returns to its base class.
        return 9;
    }
}
