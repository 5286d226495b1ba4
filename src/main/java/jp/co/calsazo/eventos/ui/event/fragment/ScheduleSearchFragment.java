/*
 * Builds the schedule search screen: loadLayoutData reads the content's search layout and fills
 * the inherited tagList and types with day, place and category rows and their counts, and the
 * getPageInfo overloads turn a chosen category, tag or text query into a SchedulePageInfo for a
 * list page. newInstance packs the caller's flags and ids into the Bundle and fixes the module id
 * to the schedule module. Each page info carries the scheduleListType, ids and title that
 * ScheduleListFragment reads in newInstance or fragmentResultData.
 */
package jp.co.calsazo.eventos.ui.event.fragment;

import android.os.Bundle;

import java.util.LinkedHashMap;
import java.util.List;

import jp.co.calsazo.eventos.R;
import jp.co.calsazo.eventos.common.module.EVDate;
import jp.co.calsazo.eventos.common.module.Module;
import jp.co.calsazo.eventos.db.event.worker.ScheduleWorker;
import jp.co.calsazo.eventos.model.event.LayoutModel;
import jp.co.calsazo.eventos.model.event.ScheduleDetailModel;
import jp.co.calsazo.eventos.model.event.ScheduleSearchModel;
import jp.co.calsazo.eventos.model.event.SearchTagListDayModel;
import jp.co.calsazo.eventos.model.event.SearchTagListModel;
import jp.co.calsazo.eventos.model.event.SearchTagListPlaceModel;
import jp.co.calsazo.eventos.model.event.TagCountModel;
import jp.co.calsazo.eventos.page.event.PageInfo;
import jp.co.calsazo.eventos.page.event.SchedulePageInfo;

public class ScheduleSearchFragment extends abstractSearchFragment
{
    /**
     * Filled by loadLayoutData; its layouts decide which search sections appear and in what order,
     * and its placeIds select the places counted.
     */
    private ScheduleSearchModel searchModel;

    //<editor-fold desc="Instance">
    public static ScheduleSearchFragment newInstance(boolean isFromList, int contentId, int divisionId, boolean isSourceDigest)
    {
        ScheduleSearchFragment fragment = new ScheduleSearchFragment();

        Bundle args = new Bundle();

        // データセット
        args.putBoolean("ARGS_KEY_FROM_LIST", isFromList);
        // The module id is the same for every instance, while isFromList, the ids and
        // isSourceDigest come from the caller; ScheduleListFragment passes isFromList as true.
        args.putInt("ARGS_KEY_MODULE_ID", Module.MODULE_ID_SCHEDULE);
        args.putInt("ARGS_KEY_CONTENT_ID", contentId);
        args.putInt("ARGS_KEY_DIVISION_ID", divisionId);
        args.putBoolean("ARGS_KEY_SOURCE_DIGEST", isSourceDigest);

        fragment.setArguments(args);
        return fragment;
    }
    //</editor-fold>

    @Override
    protected PageInfo getPageInfo(SearchType searchType)
    {
        // The title is formatted from the content title and the category title through a string
        // resource; types other than favorite, history and pickup leave scheduleListType as the
        // constructor set it.
        SchedulePageInfo pageInfo = new SchedulePageInfo(SchedulePageInfo.SchedulePageType.List);
        pageInfo.pageTitle = getString(R.string.common_search_type_page_title, contentTitle, searchType.title);
        pageInfo.contentId = contentId;
        pageInfo.divisionId = divisionId;

        switch (searchType.type) {
            case SearchType.TYPE_FAVORITE:
                pageInfo.scheduleListType = SchedulePageInfo.ScheduleListType.Favorite;
                break;
            case SearchType.TYPE_HISTORY:
                pageInfo.scheduleListType = SchedulePageInfo.ScheduleListType.History;
                break;
            case SearchType.TYPE_PICKUP:
                pageInfo.scheduleListType = SchedulePageInfo.ScheduleListType.Pickup;
                break;
        }
        pageInfo.isSourceDigest = isSourceDigest;

        return pageInfo;
    }

    @Override
    protected PageInfo getPageInfo(SearchTagListModel tagInfo)
    {
        SchedulePageInfo pageInfo = new SchedulePageInfo(SchedulePageInfo.SchedulePageType.List);
        pageInfo.contentId = contentId;
        pageInfo.divisionId = divisionId;

        // A Stage tag with isAll becomes StageAll, which needs no stage id; a single place must be
        // a SearchTagListPlaceModel so its placeId and title can be copied. A Day tag must be a
        // SearchTagListDayModel, titled with its weekday string. Any other tag type leaves
        // scheduleListType and pageTitle unset.
        switch (tagInfo.type) {
            case Stage:
                if (tagInfo.isAll) {
                    pageInfo.scheduleListType = SchedulePageInfo.ScheduleListType.StageAll;
                    pageInfo.pageTitle = getResources().getString(R.string.common_all);
                } else {
                    pageInfo.scheduleListType = SchedulePageInfo.ScheduleListType.Stage;
                    SearchTagListPlaceModel model = (SearchTagListPlaceModel) tagInfo;
                    pageInfo.stageId = model.placeId;
                    pageInfo.pageTitle = model.title;
                }
                break;
            case Day:
                pageInfo.scheduleListType = SchedulePageInfo.ScheduleListType.Day;
                pageInfo.day = ((SearchTagListDayModel) tagInfo).day;
                pageInfo.pageTitle = pageInfo.day.dayWeekString();
               break;
        }

        pageInfo.isSourceDigest = isSourceDigest;

        return pageInfo;
    }

    @Override
    protected PageInfo getPageInfo(String searchText)
    {
        // The query text serves as both the page title and the SearchText filter, which
        // ScheduleListFragment passes to getContentsByKeyword.
        SchedulePageInfo pageInfo = new SchedulePageInfo(SchedulePageInfo.SchedulePageType.List);

        pageInfo.scheduleListType = SchedulePageInfo.ScheduleListType.SearchText;
        pageInfo.contentId = contentId;
        pageInfo.divisionId = divisionId;

        // ページタイトル
        pageInfo.pageTitle = searchText;

        // テキスト検索条件
        pageInfo.searchText = searchText;
        pageInfo.isSourceDigest = isSourceDigest;

        return pageInfo;
    }

    @Override
    protected void loadLayoutData()
    {
        ScheduleWorker worker = new ScheduleWorker();

        // searchModel is used without a null check; each enabled layout appends its section in
        // layout order, and disabled ones add nothing.
        searchModel = worker.getSearchById(contentId);

        // レイアウト設定ごとに検索項目を構成
        for (LayoutModel model : searchModel.layouts) {
            if (!model.enable) {
                continue;
            }

            List<ScheduleDetailModel> list;
            TagCountModel tagCountModel;

            switch (model.type) {
                case Day:
                    // Day counts come from all contents of the division, and an empty result adds
                    // no section, not even the title row.
                    list = worker.getContents(divisionId, contentId);

                    if (list == null || list.size() <= 0) {
                        continue;
                    }

                    // リストをタイトルのある1次元リストに変換
                    tagList.add(new SearchTagListModel(SearchTagListModel.Type.Title, model.title));

                    // Counts schedules per day in the first-seen order of the worker's list, which
                    // is not sorted here: starts on day1, day1, day2, day1 give a title row, then
                    // day1 with 3 and day2 with 2.
                    LinkedHashMap<String, TagCountModel> dayMap = new LinkedHashMap<>();

                    for (ScheduleDetailModel detailModel : list) {
                        // 日付文字
                        String yearDayStr = detailModel.start.yearDayString();

                        if (!dayMap.containsKey(yearDayStr)) {
                            dayMap.put(yearDayStr, new TagCountModel(0, yearDayStr, 0));
                        }

                        TagCountModel model1 = dayMap.get(yearDayStr);
                        model1.count++;

                        // Putting back an existing key keeps its position in a LinkedHashMap, so
                        // the day order is unchanged.
                        dayMap.put(yearDayStr, model1);
                    }

                    for (String key : dayMap.keySet()) {
                        TagCountModel model1 = dayMap.get(key);
                        tagList.add(new SearchTagListDayModel(EVDate.fromYearDayString(key), model1.count));
                    }
                    break;
                case History:
                    list = worker.getViewHistoryContentsByDivisionId(divisionId, contentId);
                    // History, favorite and pickup each add a category row counting the query's
                    // results, with a null result counted as 0.
                    types.add(new SearchType(SearchType.TYPE_HISTORY, model.title, list != null ? list.size() : 0));
                    break;
                case Favorite:
                    list = worker.getFavoriteContentsByDivisionId(divisionId, contentId);
                    types.add(new SearchType(SearchType.TYPE_FAVORITE, model.title, list != null ? list.size() : 0));
                    break;
                case Pickup:
                    list = worker.getPickupContents(divisionId, contentId);
                    types.add(new SearchType(SearchType.TYPE_PICKUP, model.title, list != null ? list.size() : 0));
                    break;
                case Place:

                    // The place section appears only when the total count is positive: a title
                    // row, a row built with null and the total count, then one row per place
                    // counted for searchModel.placeIds.
                    tagCountModel = worker.getAllCountContents(divisionId, contentId);

                    if (tagCountModel.count > 0) {
                        tagList.add(new SearchTagListModel(SearchTagListModel.Type.Title, model.title));
                        tagList.add(new SearchTagListPlaceModel(null, tagCountModel.count));

                        // Stage
                        List<TagCountModel> placeCountModels = worker.getCountContentsByPlaceId(divisionId, contentId, searchModel.placeIds);
                        for (TagCountModel placeModel : placeCountModels) {
                            tagList.add(new SearchTagListPlaceModel(placeModel.id, placeModel.name, placeModel.count));
                        }
                    }

                    break;
            }
        }
    }

    @Override
    boolean isThereTextSearchResult(String searchText)
    {
        // Runs the same keyword query a SearchText list page runs, so true means that page would
        // have at least one schedule.
        ScheduleWorker worker = new ScheduleWorker();
        List<ScheduleDetailModel> list = worker.getContentsByKeyword(divisionId, contentId, searchText);
        return list != null && list.size() > 0;
    }

    @Override
    protected int getResultNoneStringId()
    {
        // String resource shown when a search finds nothing.
        return R.string.schedule_search_result_none;
    }
}
