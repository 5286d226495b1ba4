/*
 * Builds the booth search screen on top of abstractSearchFragment. loadLayoutData reads the booth
 * search model for the content and fills the inherited types and tagList collections, one entry
 * per enabled layout, using counts from BoothWorker and CategoryWorker. When the user picks a
 * search type, picks a category tag or enters text, the matching getPageInfo overload turns that
 * choice into a BoothPageInfo for a booth list page. Each of these carries contentId, divisionId
 * and isSourceDigest. isThereTextSearchResult checks a keyword before a text search is opened, and
 * getResultNoneStringId supplies the message shown for an empty result.
 */
package jp.co.calsazo.eventos.ui.event.fragment;

import android.os.Bundle;

import java.util.List;

import jp.co.calsazo.eventos.R;
import jp.co.calsazo.eventos.common.module.Module;
import jp.co.calsazo.eventos.db.event.worker.BoothWorker;
import jp.co.calsazo.eventos.db.event.worker.CategoryWorker;
import jp.co.calsazo.eventos.model.event.BoothDetailModel;
import jp.co.calsazo.eventos.model.event.BoothSearchModel;
import jp.co.calsazo.eventos.model.event.LayoutModel;
import jp.co.calsazo.eventos.model.event.SearchTagListCategoryModel;
import jp.co.calsazo.eventos.model.event.SearchTagListModel;
import jp.co.calsazo.eventos.model.event.TagCountModel;
import jp.co.calsazo.eventos.page.event.BoothPageInfo;
import jp.co.calsazo.eventos.page.event.PageInfo;

public class BoothSearchFragment extends abstractSearchFragment {

    private BoothSearchModel searchModel;

    /**
     * Packs every argument into a Bundle so the values survive fragment recreation. The string
     * keys are the only link to the code that reads them back, so renaming a key here loses that
     * value.
     */
    public static BoothSearchFragment newInstance(boolean isFromList, int contentId, int divisionId, boolean isSourceDigest){
        BoothSearchFragment fragment = new BoothSearchFragment();

        Bundle args = new Bundle();
        args.putBoolean("ARGS_KEY_FROM_LIST", isFromList);
        // module id of booths
        args.putInt("ARGS_KEY_MODULE_ID", Module.MODULE_ID_BOOTH);
        args.putInt("ARGS_KEY_CONTENT_ID", contentId);
        args.putInt("ARGS_KEY_DIVISION_ID", divisionId);
        args.putBoolean("ARGS_KEY_SOURCE_DIGEST", isSourceDigest);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected PageInfo getPageInfo(SearchType type) {
        BoothPageInfo info = new BoothPageInfo(BoothPageInfo.BoothPageType.List);
        info.pageTitle = getString(R.string.common_search_type_page_title, contentTitle, type.title);
        info.contentId = contentId;
        info.divisionId = divisionId;
        // Only history, favorite and pickup are mapped. Any other type value leaves boothListType
        // at whatever the List constructor of BoothPageInfo sets.
        switch (type.type){
            case SearchType.TYPE_HISTORY:
                info.boothListType = BoothPageInfo.BoothListType.History;
                break;
            case SearchType.TYPE_FAVORITE:
                info.boothListType = BoothPageInfo.BoothListType.Favorite;
                break;
            case SearchType.TYPE_PICKUP:
                info.boothListType = BoothPageInfo.BoothListType.Pickup;
                break;
        }
        info.isSourceDigest = isSourceDigest;
        return info;
    }

    @Override
    protected PageInfo getPageInfo(SearchTagListModel tag) {
        BoothPageInfo info = new BoothPageInfo(BoothPageInfo.BoothPageType.List);
        info.contentId = contentId;
        info.divisionId = divisionId;
        // Only Category tags are handled, so for other tag types no list type or title is set
        // here. The all-categories tag opens the CategoryAll list, titled with the common "all"
        // string. A specific tag must be a SearchTagListCategoryModel, and its categoryId and
        // title drive the page.
        switch (tag.type){
            case Category:
                if(tag.isAll){
                    info.boothListType = BoothPageInfo.BoothListType.CategoryAll;
                    info.pageTitle = getResources().getString(R.string.common_all);
                }else {
                    info.boothListType = BoothPageInfo.BoothListType.Category;
                    SearchTagListCategoryModel model = (SearchTagListCategoryModel)tag;
                    info.categoryId = model.categoryId;
                    info.pageTitle = model.title;
                }
                break;
        }
        info.isSourceDigest = isSourceDigest;
        return info;
    }

    @Override
    protected PageInfo getPageInfo(String text) {
        BoothPageInfo info = new BoothPageInfo(BoothPageInfo.BoothPageType.List);
        info.boothListType = BoothPageInfo.BoothListType.SearchText;
        info.contentId = contentId;
        info.divisionId = divisionId;
        // The typed text serves both as the page title and as the search key.
        info.pageTitle = text;
        info.searchText = text;
        info.isSourceDigest = isSourceDigest;
        return info;
    }

    @Override
    protected void loadLayoutData() {
        BoothWorker worker = new BoothWorker();
        // searchModel is kept in a field because its categoryIds are needed below for the
        // per-category counts.
        searchModel = worker.getSearchById(contentId);
        for (LayoutModel layout: searchModel.layouts){
            // Disabled layouts add nothing, so their section is absent from the search screen.
            if(!layout.enable) continue;

            int count = 0;
            switch (layout.type){
                case Pickup:
                    // A null list from the worker counts as zero items instead of failing, so the
                    // type is still listed with count 0.
                    List<BoothDetailModel> list = worker.getPickupContents(divisionId, contentId);
                    if(list != null){
                        count = list.size();
                    }
                    types.add(new  SearchType(SearchType.TYPE_PICKUP, layout.title, count));
                    break;
                case Favorite:
                    // Favorites and history are ordered by KANA here, but only their size is used,
                    // so the order does not affect the count.
                    List<BoothDetailModel> favorites = worker.getFavoriteContentsByDivisionId(divisionId, contentId, BoothWorker.ContentsOrder.KANA);
                    if(favorites != null){
                        count = favorites.size();
                    }
                    types.add(new SearchType(SearchType.TYPE_FAVORITE, layout.title, count));
                    break;
                case History:
                    List<BoothDetailModel> histories = worker.getViewHistoryContentsByDivisionId(divisionId, contentId, BoothWorker.ContentsOrder.KANA);
                    if(histories != null){
                        count = histories.size();
                    }
                    types.add(new SearchType(SearchType.TYPE_HISTORY, layout.title, count));
                    break;

                case Category:
                    // The category block appears only when getAllCountByIds returns a positive
                    // count. With 0, neither the title row nor any tag row is added. With, say,
                    // 12, the list gets the layout title, then a Category row carrying 12 and the
                    // flag true, then one row for each category returned for
                    // searchModel.categoryIds.
                    count = new CategoryWorker().getAllCountByIds(divisionId, contentId);
                    if(count > 0){
                        tagList.add(new SearchTagListModel(SearchTagListModel.Type.Title, layout.title));
                        tagList.add(new SearchTagListModel(SearchTagListModel.Type.Category, null, count, true));
                        List<TagCountModel> tags = new CategoryWorker().getCountByIds(divisionId, contentId, searchModel.categoryIds);
                        if(tags != null && tags.size() > 0){
                            for (TagCountModel tag: tags){
                                tagList.add(new SearchTagListCategoryModel(tag.id, tag.name, tag.count));
                            }
                        }
                    }
                    break;
            }
        }
    }

    @Override
    boolean isThereTextSearchResult(String text) {
        List<BoothDetailModel> list = new BoothWorker().getContentsByKeyword(divisionId, contentId, text);
        // A null list is treated the same as an empty one, so either yields false.
        return (list != null && list.size() > 0);
    }

    @Override
    protected int getResultNoneStringId() {
        return R.string.booth_search_result_none;
    }

}
