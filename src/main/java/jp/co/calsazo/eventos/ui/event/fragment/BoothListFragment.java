/*
 * Lists booths for one of several list types: history, favourites, pickup, all booths, one
 * category or a text search. newInstance maps the page info's list-type enum to an int constant
 * and stores it in the arguments, together with the ids, the title and the search-button flag;
 * onCreate reads them back. Each onResume queries BoothWorker again, builds a new adapter over the
 * shared details list, and restores the scroll state saved in onPause. The search button opens
 * BoothSearchFragment with this fragment as its data listener. fragmentResultData then switches
 * the list type and filters from the returned page info and redraws. Row taps open the booth page,
 * and favourite taps post an update Runnable.
 */
package jp.co.calsazo.eventos.ui.event.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import jp.co.calsazo.eventos.R;
import jp.co.calsazo.eventos.common.handler.UpdateFavoriteHandler;
import jp.co.calsazo.eventos.common.module.Module;
import jp.co.calsazo.eventos.db.event.worker.BoothWorker;
import jp.co.calsazo.eventos.model.event.BoothDetailModel;
import jp.co.calsazo.eventos.page.event.BoothPageInfo;
import jp.co.calsazo.eventos.ui.base.fragment.BaseFragmentDataListener;
import jp.co.calsazo.eventos.ui.base.fragment.ContentsBaseFragment;
import jp.co.calsazo.eventos.ui.event.adapter.list.BoothListAdapter;
import jp.co.calsazo.eventos.ui.event.view.SearchButton;

public class BoothListFragment extends ContentsBaseFragment implements BaseFragmentDataListener {

    public static final String ARGS_KEY_LIST_TYPE = "ARGS_KEY_LIST_TYPE";
    public static final String ARGS_KEY_LIST_CATEGORY_ID = "ARGS_KEY_LIST_CATEGORY_ID";
    public static final String ARGS_KEY_LIST_SEARCH_TEXT = "ARGS_KEY_LIST_SEARCH_TEXT";
    public static final String ARGS_KEY_LIST_DIVISION_ID = "ARGS_KEY_LIST_DIVISION_ID";
    public static final String ARGS_KEY_LIST_PAGE_TITLE = "ARGS_KEY_LIST_PAGE_TITLE";

    public static final String ARGS_KEY_SEARCH_BUTTON_ENABLE = "ARGS_KEY_SEARCH_BUTTON_ENABLE";

    /**
     * Sentinel for "no list type": loadData has no case for it, so it ends with an empty list.
     */
    public static final int ARGS_VALUE_INT_NONE = -1;
    public static final int ARGS_VALUE_LIST_TYPE_HISTORY = 1;
    public static final int ARGS_VALUE_LIST_TYPE_FAVORITE = 2;
    public static final int ARGS_VALUE_LIST_TYPE_CATEGORY = 3;
    public static final int ARGS_VALUE_LIST_TYPE_CATEGORY_ALL = 4;
    public static final int ARGS_VALUE_LIST_TYPE_TEXT_SEARCH = 5;
    public static final int ARGS_VALUE_LIST_TYPE_PICKUP = 6;


    public static final String ARGS_VALUE_STRING_NONE = "";

    /**
     * Holds an ARGS_VALUE_LIST_TYPE_* constant or ARGS_VALUE_INT_NONE and chooses the BoothWorker
     * query in loadData.
     */
    private int listType;
    private int contentId;
    private int divisionId;
    private int categoryId;

    /**
     * Created once in onCreate and then refilled in place, so every adapter built in updateView
     * wraps this same list object.
     */
    private List<BoothDetailModel> details;

    private ListView list;
    private BoothListAdapter adapter;
    private SearchButton searchBtn;
    private TextView noneText;
    /**
     * Scroll state of the list, saved in onPause and reapplied in onResume after the new adapter
     * is set.
     */
    private Parcelable liststate;
    private String pageTitle;
    private String searchText;

    private boolean isSearchButton = true;


    private int[] allCategoryIds;
    private int[] firstIds;

    /**
     * インスタンスを取得する
     */
    public static BoothListFragment newInstance(@NonNull BoothPageInfo pageInfo){
        BoothListFragment fragment = new BoothListFragment();
        Bundle args = new Bundle();

        // Stays ARGS_VALUE_INT_NONE when the enum value matches no case below.
        int listType = ARGS_VALUE_INT_NONE;
        boolean isSearchButton = true;

        switch (pageInfo.boothListType) {
            case Category:
                listType = ARGS_VALUE_LIST_TYPE_CATEGORY;
                // Only Category and SearchText store an extra filter; onCreate reads each one back
                // only for its own list type.
                args.putInt(ARGS_KEY_LIST_CATEGORY_ID, pageInfo.categoryId);
                break;
            case CategoryAll:
                listType = ARGS_VALUE_LIST_TYPE_CATEGORY_ALL;
                break;
            case SearchText:
                listType = ARGS_VALUE_LIST_TYPE_TEXT_SEARCH;
                args.putString(ARGS_KEY_LIST_SEARCH_TEXT, pageInfo.searchText);
                break;
            case History:
                listType = ARGS_VALUE_LIST_TYPE_HISTORY;
                break;
            case Favorite:
                listType = ARGS_VALUE_LIST_TYPE_FAVORITE;
                break;
            case Pickup:
                listType = ARGS_VALUE_LIST_TYPE_PICKUP;
                break;
            // Loads the same favourite list as Favorite but hides the search button, giving
            // listType 2 and isSearchButton false.
            case FavaritePage:
                listType = ARGS_VALUE_LIST_TYPE_FAVORITE;
                isSearchButton = false;
                break;
        }
        args.putInt(ARGS_KEY_LIST_TYPE, listType);

        args.putInt("content_id", pageInfo.contentId);
        args.putInt(ARGS_KEY_LIST_DIVISION_ID, pageInfo.divisionId);
        args.putString(ARGS_KEY_LIST_PAGE_TITLE, pageInfo.pageTitle);

        args.putBoolean(ARGS_KEY_SEARCH_BUTTON_ENABLE, isSearchButton);


        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle args = getArguments();

        details = new ArrayList<>();

        // Arguments are read without a null check, so the fragment depends on being created
        // through newInstance.
        listType = args.getInt(ARGS_KEY_LIST_TYPE);
        contentId = args.getInt("content_id");
        divisionId = args.getInt(ARGS_KEY_LIST_DIVISION_ID);
        pageTitle = args.getString(ARGS_KEY_LIST_PAGE_TITLE);
        isSearchButton = args.getBoolean(ARGS_KEY_SEARCH_BUTTON_ENABLE);



        // The category id and search text are read only for the list type that uses them; the
        // other fields keep their defaults.
        switch (listType){
            case ARGS_VALUE_LIST_TYPE_CATEGORY:
                categoryId = args.getInt(ARGS_KEY_LIST_CATEGORY_ID);
                break;
            case ARGS_VALUE_LIST_TYPE_TEXT_SEARCH:
                searchText = args.getString(ARGS_KEY_LIST_SEARCH_TEXT);
                break;
        }

    }



    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v =  super.onCreateView(inflater, container, savedInstanceState);

        View contents =inflater.inflate(R.layout.content_booth_list, null);
        contentsArea.addView(contents);
        contents.setBackgroundColor(getThemeColor().background.base);

        list = contents.findViewById(R.id.booth_list);
        // The search button and the empty-text view are looked up in the base view v, not in the
        // inflated contents.
        searchBtn = v.findViewById(R.id.search_btn);

        // 検索ボタン
        if( isSearchButton ) {
            searchBtn.setVisibility(View.VISIBLE);
            searchBtn = v.findViewById(R.id.search_btn);
            searchBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onClickSearchButton();
                }
            });
            // Colours come from the inherited themeColor field, and only when the button is shown.
            searchBtn.setBackgroundColor(themeColor.main.base);
            searchBtn.setColorFilter(themeColor.main.text);
        }else{
            searchBtn.setVisibility(View.GONE);
        }


        noneText = v.findViewById(R.id.none_text);
        noneText.setTextColor(getThemeColor().background.text);

        return v;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Data is reloaded on every resume, so changes made on other pages, such as new favourites
        // or history, appear on return. The saved scroll state is applied only after updateView
        // has set the new adapter.
        loadData();
        updateView();
        if (liststate != null) {
            list.onRestoreInstanceState(liststate);
        }
    }

    protected void updateView(){
        getTitleBar().setTitle(pageTitle);

        BoothListAdapter.BoothListClickListener listener = new BoothListAdapter.BoothListClickListener() {

            @Override
            public void OnClickDetail(BoothDetailModel model) {

                // Builds the detail page info from the tapped row's model and navigates with the
                // base class's pageChange.
                BoothPageInfo pageInfo = new BoothPageInfo(model);
                pageChange(pageInfo);

            }

            @Override
            public void OnClickFavorite(BoothDetailModel model, boolean isFavorite) {

                Handler handler = new Handler();
                // Only posts the database update and leaves details unchanged; the list reflects
                // the change at its next reload.
                handler.post(new UpdateFavoriteHandler(
                        Module.MODULE_ID_BOOTH,
                        contentId,
                        model.boothId,
                        model.title,
                        isFavorite));
            }
        };

        // A fresh adapter is set on every update, which resets the list's scroll position;
        // onResume restores it afterwards, but fragmentResultData does not.
        adapter = new BoothListAdapter(getActivity(), details, getThemeColor(), listener);
        list.setAdapter(adapter);

        // True when details is null or has no entries.
        boolean isEmpty = !( details != null && details.size() != 0 );

        // The empty message appears only when divisionId is negative and the list is empty. For
        // example, divisionId 3 with no rows keeps the empty list visible and noneText hidden.
        if (divisionId < 0 && isEmpty) {
            contentsArea.setBackgroundColor(getThemeColor().background.base);
            list.setVisibility(View.GONE);
            noneText.setVisibility(View.VISIBLE);
        } else {
            contentsArea.setBackgroundColor(getThemeColor().background.base);
            list.setVisibility(View.VISIBLE);
            noneText.setVisibility(View.GONE);
        }
    }

    /**
     * 検索ボタン押下
     */
    private void onClickSearchButton(){

        // Registering this fragment as the data listener routes the search result back into
        // fragmentResultData.
        BoothSearchFragment search = BoothSearchFragment.newInstance(true, contentId, divisionId, isSourceDigest);
        search.setFragmentDataListener(this);

        showFullFragment(search, true);

    }

    private void loadData() {

        BoothWorker boothWorker = new BoothWorker();

        List<BoothDetailModel> newDetails = null;

        // Every query is scoped by divisionId and contentId; history and favourites are sorted
        // with ContentsOrder.KANA.
        switch (listType) {

            case ARGS_VALUE_LIST_TYPE_HISTORY:
                newDetails = boothWorker.getViewHistoryContentsByDivisionId(divisionId, contentId, BoothWorker.ContentsOrder.KANA);
                break;
            case ARGS_VALUE_LIST_TYPE_FAVORITE:
                newDetails = boothWorker.getFavoriteContentsByDivisionId(divisionId, contentId, BoothWorker.ContentsOrder.KANA);
                break;
            case ARGS_VALUE_LIST_TYPE_PICKUP:
                newDetails = boothWorker.getPickupContents(divisionId, contentId);
                break;
            case ARGS_VALUE_LIST_TYPE_CATEGORY_ALL:
                newDetails = boothWorker.getContentsByDivisionId(divisionId, contentId);
                break;

            case ARGS_VALUE_LIST_TYPE_CATEGORY:
                newDetails = boothWorker.getContentsByCategoryId(divisionId, contentId, categoryId);
                break;

            case ARGS_VALUE_LIST_TYPE_TEXT_SEARCH:
                newDetails = boothWorker.getContentsByKeyword(
                        divisionId, contentId, searchText);
                break;

        }

        // An unknown list type or a null query result becomes an empty list, so updateView always
        // gets a non-null details.
        if (newDetails == null) {
            newDetails = new ArrayList<>();
        }
        updateListDetails(newDetails);
    }

    private void updateListDetails(List<BoothDetailModel> newDetails) {
        // Cleared and refilled rather than replaced, so the reference held in details stays the
        // same.
        details.clear();
        details.addAll(newDetails);
    }

    /**
     * フラグメントからのデータ受信イベント
     */
    @Override
    public void fragmentResultData(Map<String, ?> map) {

        // Acts only on a BoothPageInfo stored under "FRAGMENT_DATA_KEY"; any other result leaves
        // the current list unchanged.
        if(map != null && map.containsKey("FRAGMENT_DATA_KEY")) {
            Object resultData = map.get("FRAGMENT_DATA_KEY");
            if(resultData == null || !(resultData instanceof BoothPageInfo)) {
                return;
            }
            BoothPageInfo result = (BoothPageInfo)resultData;

            // Reset first, so a returned list type that has no case below falls back to the
            // sentinel and loads an empty list.
            listType = ARGS_VALUE_INT_NONE;

            switch (result.boothListType) {
                case History:
                    listType = ARGS_VALUE_LIST_TYPE_HISTORY;
                    break;
                case Favorite:
                    listType = ARGS_VALUE_LIST_TYPE_FAVORITE;
                    break;
                case Category:
                    listType = ARGS_VALUE_LIST_TYPE_CATEGORY;
                    categoryId = result.categoryId;
                    break;
                case CategoryAll:
                    listType = ARGS_VALUE_LIST_TYPE_CATEGORY_ALL;
                    allCategoryIds = result.allCategoryIds;
                    break;
                case SearchText:
                    listType = ARGS_VALUE_LIST_TYPE_TEXT_SEARCH;
                    searchText = result.searchText;
                    break;
                case Pickup:
                    listType = ARGS_VALUE_LIST_TYPE_PICKUP;
                    break;
            }

            // The title always follows the result, while divisionId and contentId keep their
            // current values.
            pageTitle = result.pageTitle;
            firstIds = null;

            // Reloads and redraws at once, without applying liststate.
            loadData();
            updateView();

        }

    }


    // Viewがバックグランドになった時
    @Override
    public void onPause() {
        super.onPause();
        // The state is captured while the list still shows its current adapter, so onResume can
        // restore the position after reloading.
        liststate = list.onSaveInstanceState();
    }

    /**
     * モジュールIDを取得
     */
    @Override
    protected int getModuleId() {
        return 8;
    }

}
