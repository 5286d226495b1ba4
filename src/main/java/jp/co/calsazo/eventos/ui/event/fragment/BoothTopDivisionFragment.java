/*
 * Shows one division's booth top page as a single ListView. loadData reads the booth base model
 * and, for each enabled layout in order, fetches that layout's booth list or builds the category
 * tag list. updateView then flattens this into header, booth, tag and footer rows for
 * BoothTopListAdapter. Both run from LoadDataHandler, posted from onCreateView, so the view exists
 * before they touch list. Row clicks become BoothPageInfo objects passed to pageChange, and
 * favorite toggles are posted as UpdateFavoriteHandler jobs. The scroll state saved in onPause is
 * reapplied after each reload, so the position survives leaving and returning.
 */
package jp.co.calsazo.eventos.ui.event.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import jp.co.calsazo.eventos.R;
import jp.co.calsazo.eventos.common.handler.UpdateFavoriteHandler;
import jp.co.calsazo.eventos.common.module.Module;
import jp.co.calsazo.eventos.db.event.worker.BoothWorker;
import jp.co.calsazo.eventos.db.event.worker.CategoryWorker;
import jp.co.calsazo.eventos.model.event.BoothBaseModel;
import jp.co.calsazo.eventos.model.event.BoothDetailModel;
import jp.co.calsazo.eventos.model.event.BoothListItemModel;
import jp.co.calsazo.eventos.model.event.LayoutModel;
import jp.co.calsazo.eventos.model.event.SearchTagListCategoryModel;
import jp.co.calsazo.eventos.model.event.SearchTagListModel;
import jp.co.calsazo.eventos.model.event.TagCountModel;
import jp.co.calsazo.eventos.page.event.BoothPageInfo;
import jp.co.calsazo.eventos.ui.base.fragment.BaseFragment;
import jp.co.calsazo.eventos.ui.event.adapter.list.BoothTopListAdapter;

public class BoothTopDivisionFragment extends BaseFragment {
    private static final String ARGS_KEY_CONTENT_ID = "ARGS_KEY_CONTENT_ID";
    private static final String ARGS_KEY_DIVISION_ID = "ARGS_KEY_DIVISION_ID";
    private static final String ARGS_KEY_CONTENT_TITLE = "ARGS_KEY_CONTENT_TITLE";
    private static final String ARGS_KEY_SOURCE_DIGEST = "ARGS_KEY_SOURCE_DIGEST";
    private static final int RESULT_ROW_MAX = 15;
    private static final int RESULT_DETAIL_ROW_MAX = RESULT_ROW_MAX;

    public static BoothTopDivisionFragment newInstance(int contentId, int divisionId, String title, boolean isSourceDigest){
        BoothTopDivisionFragment f = new BoothTopDivisionFragment();
        Bundle args = new Bundle();
        args.putInt(ARGS_KEY_CONTENT_ID, contentId);
        args.putInt(ARGS_KEY_DIVISION_ID, divisionId);
        args.putString(ARGS_KEY_CONTENT_TITLE, title);
        args.putBoolean(ARGS_KEY_SOURCE_DIGEST, isSourceDigest);
        f.setArguments(args);

        return f;
    }

    private int contentId;
    private int divisionId;
    private String contentTitle;
    private boolean isSourceDigest = false;
    private ListView list;

    private BoothBaseModel baseModel;
    /**
     * Keyed by layout in insertion order, so updateView shows sections in the same order as
     * baseModel.layouts. The Category layout maps to a null list because its rows come from
     * tagList.
     */
    private Map<LayoutModel, List<BoothDetailModel>> details;
    /**
     * Built only when a Category layout is enabled. Otherwise it stays null and tagListSetting
     * adds nothing.
     */
    private List<SearchTagListModel> tagList;

    /**
     * Scroll position of the list, captured in onPause and reapplied after the next reload.
     */
    private Parcelable liststate;

    @Override
    public void onCreate(Bundle savedInstance){
        super.onCreate(savedInstance);
        Bundle args = getArguments();
        if(args != null){
            // -1 stands for an id that was never passed, and it is sent on to the workers
            // unchanged.
            contentId = args.getInt(ARGS_KEY_CONTENT_ID, -1);
            divisionId = args.getInt(ARGS_KEY_DIVISION_ID, -1);
            contentTitle = args.getString(ARGS_KEY_CONTENT_TITLE);
            isSourceDigest = args.getBoolean(ARGS_KEY_SOURCE_DIGEST, false);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.content_booth_top_division, null);
        list = (ListView)v.findViewById(R.id.booth_top_division_list);

        (new Handler()).post(new LoadDataHandler());

        // The data load was posted to this thread's Handler, so it runs after this method returns,
        // by which time list has been assigned above.
        return v;
    }

    private void loadData(){
        BoothWorker worker = new BoothWorker();
        baseModel = worker.getBaseById(contentId);
        // A fresh map is created on every load, so entries from an earlier load do not linger.
        details = new LinkedHashMap<LayoutModel, List<BoothDetailModel>>();
        for(LayoutModel layout: baseModel.layouts){
            if(!layout.enable) continue;

            List<BoothDetailModel> list = null;
            switch (layout.type){
                case History:
                    list = worker.getViewHistoryContentsByDivisionId(divisionId, contentId, BoothWorker.ContentsOrder.DATE);
                    break;
                case Favorite:
                    list = worker.getFavoriteContentsByDivisionId(divisionId, contentId, BoothWorker.ContentsOrder.DATE);
                    break;
                case Pickup:
                    list = worker.getPickupContents(divisionId, contentId);
                    break;
                case Category:
                    // tagList is rebuilt here. Its first entry is a Category row with the total
                    // count and the flag true, followed by one SearchTagListCategoryModel per
                    // category, and it stays empty when the total is 0.
                    tagList = new ArrayList<>();
                    int count = new CategoryWorker().getAllCountByIds(divisionId, contentId);
                    if(count > 0){
                        tagList.add(new SearchTagListModel(SearchTagListModel.Type.Category, null, count, true));
                        if(baseModel.categoryIds != null) {
                            List<TagCountModel> tags = new CategoryWorker().getCountByIds(divisionId, contentId, baseModel.categoryIds);
                            if (tags != null && tags.size() > 0) {
                                for (TagCountModel tag : tags) {
                                    tagList.add(new SearchTagListCategoryModel(tag.id, tag.name, tag.count));
                                }
                            }
                        }
                    }
                    break;
                // Layout types other than the four handled above get no entry in details, so
                // updateView never sees them.
                default:
                    continue;
            }
            if(list != null && list.size() > 0) {
                // Shuffling happens once per load, so a randomized section keeps the same order
                // until the fragment reloads its data.
                if (layout.randomize) {
                    Collections.shuffle(list);
                }
            }
            details.put(layout, list);
        }
    }

    public void updateView(){
        List<BoothListItemModel> items = new ArrayList<>();
        // Each section shows a header with the full count, followed by at most
        // baseModel.numberOfDisplay booths. For example, 20 favorites with numberOfDisplay 5 give
        // a header saying 20 and the first 5 booths, while an empty list produces no header at
        // all.
        for (LayoutModel layout : details.keySet()){
            List<BoothDetailModel> list = details.get(layout);
            // Category sections are handled before the size check because their map value is null.
            if(layout.type == LayoutModel.Type.Category){
                items = tagListSetting(items, layout);
                continue;
            }

            int numberOfDisplay = 0;
            if(list.size() < baseModel.numberOfDisplay){
                numberOfDisplay = list.size();
            }else {
                numberOfDisplay = baseModel.numberOfDisplay;
            }
            if(numberOfDisplay > 0) {
                items.add(new BoothListItemModel(layout, list.size()));
                for(int i = 0; i < numberOfDisplay; i++){
                    items.add(new BoothListItemModel(list.get(i)));
                }
            }
        }

        // The footer row is added only when at least one section produced rows, so an empty page
        // shows no footer.
        if(items.size() > 0){
            items.add(new BoothListItemModel(BoothListItemModel.ItemType.Footer));
        }
        BoothTopListAdapter adapter = new BoothTopListAdapter(getActivity(), items, getThemeColor(), baseModel, new BoothTopListAdapter.BoothTopListClickListener() {
            @Override
            public void OnClickSearchType(LayoutModel layout) {
                String pageTitle = getString(R.string.common_search_type_page_title, contentTitle, layout.title);
                BoothPageInfo info;
                // History, favorite and pickup open their list with the combined content and
                // section title. Any other layout type opens the All list, titled with the layout
                // title alone.
                switch (layout.type){
                    case History:
                        info = new BoothPageInfo(BoothPageInfo.BoothListType.History, pageTitle);
                        break;
                    case Favorite:
                        info = new BoothPageInfo(BoothPageInfo.BoothListType.Favorite, pageTitle);
                        break;
                    case Pickup:
                        info = new BoothPageInfo(BoothPageInfo.BoothListType.Pickup, pageTitle);
                        break;
                    default:
                        info = new BoothPageInfo(BoothPageInfo.BoothListType.All, layout.title);
                }
                info.contentId = contentId;
                info.divisionId = divisionId;
                info.isSourceDigest = isSourceDigest;
                pageChange(info);
            }

            @Override
            public void OnClickDetail(BoothDetailModel detail) {
                // The detail page is addressed by content id and booth id only; no division id is
                // passed.
                BoothPageInfo info = new BoothPageInfo(BoothPageInfo.BoothPageType.Detail);
                info.contentId = contentId;
                info.boothId = detail.boothId;
                info.isSourceDigest = isSourceDigest;
                pageChange(info);
            }

            @Override
            public void OnClickCategoryAll() {
                BoothPageInfo info = new BoothPageInfo(BoothPageInfo.BoothPageType.List);
                info.contentId = contentId;
                info.divisionId = divisionId;
                info.boothListType = BoothPageInfo.BoothListType.CategoryAll;
                info.pageTitle = getResources().getString(R.string.common_all);
                info.isSourceDigest = isSourceDigest;
                pageChange(info);
            }

            @Override
            public void OnClickCategory(String title, int id) {
                BoothPageInfo info = new BoothPageInfo(BoothPageInfo.BoothPageType.List);
                info.contentId = contentId;
                info.divisionId = divisionId;
                info.boothListType = BoothPageInfo.BoothListType.Category;
                info.categoryId = id;
                info.pageTitle = title;
                info.isSourceDigest = isSourceDigest;
                pageChange(info);
            }

            // The favorite update is posted to a Handler instead of running inside the click
            // callback, so it runs after the callback returns.
            @Override
            public void OnClickFavorite(BoothDetailModel detail, boolean isfavorite) {
                // 8 is the module id of booths
                (new Handler()).post(new UpdateFavoriteHandler(Module.MODULE_ID_BOOTH, contentId, detail.boothId, detail.title, isfavorite));
            }
        });

        list.setAdapter(adapter);
    }

    /**
     * For each tag, adds the tag row and then up to numberOfDisplay booths beneath it. A
     * SearchTagListCategoryModel lists the booths of its categoryId, while the plain Category row
     * lists every booth in the division. Other plain tags get a row with no booths. The layout's
     * randomize flag shuffles each fetched list before it is capped.
     */
    private List<BoothListItemModel> tagListSetting(List<BoothListItemModel> items, LayoutModel layout){
        if(tagList != null){
            BoothWorker worker = new BoothWorker();
            for (SearchTagListModel tagModel: tagList) {
                if(tagModel instanceof  SearchTagListCategoryModel){
                    SearchTagListCategoryModel model = (SearchTagListCategoryModel) tagModel;
                    items.add(new BoothListItemModel(model));
                    List<BoothDetailModel> list = worker.getContentsByCategoryId(divisionId, contentId, model.categoryId);
                    if(layout.randomize) Collections.shuffle(list);
                    items = detailAdd(items, list);
                }else{
                    items.add(new BoothListItemModel(tagModel));
                    if(tagModel.type == SearchTagListModel.Type.Category){
                        List<BoothDetailModel> list = worker.getContentsByDivisionId(divisionId, contentId);
                        if(layout.randomize) Collections.shuffle(list);
                        items = detailAdd(items, list);
                    }
                }
            }
        }
        return items;
    }

    /**
     * Appends the first min(list.size(), baseModel.numberOfDisplay) booths. For example, 3 booths
     * with a limit of 5 adds all 3, and a limit of 0 or below adds none.
     */
    private List<BoothListItemModel> detailAdd(List<BoothListItemModel> items, List<BoothDetailModel> list){
        int numberOfDisplay = 0;
        if(list.size() < baseModel.numberOfDisplay){
            numberOfDisplay = list.size();
        }else {
            numberOfDisplay = baseModel.numberOfDisplay;
        }
        if(numberOfDisplay > 0) {
            for(int i = 0; i < numberOfDisplay; i++){
                items.add(new BoothListItemModel(list.get(i)));
            }
        }
        return items;
    }


    @Override
    public void onPause() {
        super.onPause();
        // Saves the scroll state before leaving. LoadDataHandler applies it after the new adapter
        // is set, so the rebuilt list reopens where the user left it.
        liststate = list.onSaveInstanceState();
    }

    private class LoadDataHandler implements Runnable{

        @Override
        public void run() {
            // Order matters here. updateView reads the details, tagList and baseModel fields that
            // loadData sets, and the saved state can only be restored once the new adapter is in
            // place.
            loadData();
            updateView();
            if(liststate != null) {
                list.onRestoreInstanceState(liststate);
            }
        }
    }
}
