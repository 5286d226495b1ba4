/*
 * Builds the scrollable top list for one division of a schedule content. The factory stores the
 * content id, division id, content title and source-digest flag in the arguments, and onCreate
 * reads them back. onCreateView posts a loader that runs loadData and then updateView. loadData
 * walks the enabled layouts of the base model and fills an insertion-ordered map plus place and
 * day tag lists. updateView flattens these into row models (section headers, tag rows, day
 * headers, detail rows and a footer) and binds click callbacks that turn taps into page changes.
 * The list scroll position is saved in onPause and restored after the next rebuild.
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
import jp.co.calsazo.eventos.common.module.EVDate;
import jp.co.calsazo.eventos.common.module.Module;
import jp.co.calsazo.eventos.db.event.worker.ScheduleWorker;
import jp.co.calsazo.eventos.model.event.LayoutModel;
import jp.co.calsazo.eventos.model.event.ScheduleBaseModel;
import jp.co.calsazo.eventos.model.event.ScheduleDetailModel;
import jp.co.calsazo.eventos.model.event.ScheduleListItemModel;
import jp.co.calsazo.eventos.model.event.SearchTagListDayModel;
import jp.co.calsazo.eventos.model.event.SearchTagListModel;
import jp.co.calsazo.eventos.model.event.SearchTagListPlaceModel;
import jp.co.calsazo.eventos.model.event.TagCountModel;
import jp.co.calsazo.eventos.page.event.SchedulePageInfo;
import jp.co.calsazo.eventos.ui.base.fragment.BaseFragment;
import jp.co.calsazo.eventos.ui.event.adapter.list.ScheduleTopListAdapter;

public class ScheduleTopDivisionFragment extends BaseFragment {
    /**
     * Bundle keys shared by newInstance and onCreate; both sides must use the same constant for a
     * value to round-trip.
     */
    private static final String ARGS_KEY_CONTENT_ID = "ARGS_KEY_CONTENT_ID";
    private static final String ARGS_KEY_DIVISION_ID = "ARGS_KEY_DIVISION_ID";
    private static final String ARGS_KEY_CONTENT_TITLE = "ARGS_KEY_CONTENT_TITLE";
    private static final String ARGS_KEY_SOURCE_DIGEST = "ARGS_KEY_SOURCE_DIGEST";

    private static final int RESULT_ROW_MAX = 15;

    /**
     * Use this factory rather than the constructor: the arguments bundle is the only way the ids,
     * title and flag reach onCreate, including after the system recreates the fragment.
     */
    public static ScheduleTopDivisionFragment newInstance(int contentId, int divisionId, String contentTitle, boolean isSourceDigest) {
        ScheduleTopDivisionFragment fragment = new ScheduleTopDivisionFragment();

        Bundle args = new Bundle();
        args.putInt(ARGS_KEY_CONTENT_ID, contentId);
        args.putInt(ARGS_KEY_DIVISION_ID, divisionId);
        args.putString(ARGS_KEY_CONTENT_TITLE, contentTitle);
        args.putBoolean(ARGS_KEY_SOURCE_DIGEST, isSourceDigest);
        fragment.setArguments(args);

        return fragment;
    }

    /**
     * Filled only in onCreate; if an id key is missing from the arguments, it becomes -1.
     */
    private int contentId;
    private int divisionId;
    private String contentTitle;
    private boolean isSourceDigest = false;

    private ListView list;

    /**
     * Set by loadData; updateView and the adapter read it, so it must be loaded before any
     * rebuild.
     */
    private ScheduleBaseModel baseModel;
    /**
     * Keys are the enabled layouts in the order the base model lists them. Place and Day layouts
     * map to null because their rows come from tagPlaceList and tagDayList instead.
     */
    private Map<LayoutModel, List<ScheduleDetailModel>> details;
    private List<SearchTagListModel> tagPlaceList;
    private List<SearchTagListModel> tagDayList;
    /**
     * Scroll state captured in onPause and reapplied by LoadDataHandler once the new adapter is
     * set.
     */
    private Parcelable liststate;

    private static final int RESULT_DETAIL_ROW_MAX = 15;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle args = getArguments();
        // Without arguments, the ids stay 0, the title stays null and the flag stays false.
        if (args != null) {
            contentId = args.getInt(ARGS_KEY_CONTENT_ID, -1);
            divisionId = args.getInt(ARGS_KEY_DIVISION_ID, -1);
            contentTitle = args.getString(ARGS_KEY_CONTENT_TITLE);
            isSourceDigest = args.getBoolean(ARGS_KEY_SOURCE_DIGEST, false);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.content_schedule_top_division, null);
        list = (ListView) v.findViewById(R.id.schedule_top_division_list);

        // The no-argument Handler posts to the current thread's looper, so loading and list
        // building run later on the same thread, after the view has been returned.
        new Handler().post(new LoadDataHandler());

        return v;
    }

    /**
     * Each call replaces details and both tag lists with new collections, so a rebuild never
     * appends to old results.
     */
    private void loadData() {
        ScheduleWorker worker = new ScheduleWorker();

        baseModel = worker.getBaseById(contentId);
        details = new LinkedHashMap<>();

        tagPlaceList = new ArrayList<>();
        tagDayList = new ArrayList<>();

        // A layout's position in the list fixes the order of its section on screen; disabled
        // layouts get no entry and no rows.
        for(LayoutModel layout : baseModel.layouts) {
            if(!layout.enable) {
                continue;
            }

            List<ScheduleDetailModel> d;
            switch (layout.type) {
                case History:
                    d = worker.getViewHistoryContentsByDivisionId(divisionId, contentId);
                    details.put(layout, d);
                    break;

                case Favorite:
                    d = worker.getFavoriteContentsByDivisionId(divisionId, contentId);
                    details.put(layout, d);
                    break;

                case Place:
                    TagCountModel tcm = worker.getAllCountContents(divisionId, contentId);
                    // The Place section is added only when the division has at least one content.
                    // Its first tag is an aggregate entry carrying the total count, followed by
                    // one tag per place returned for the base model's place ids.
                    if(tcm.count > 0) {
                        tagPlaceList.add(new SearchTagListPlaceModel(null, tcm.count));

                        if(baseModel.placeIds != null) {
                            List<TagCountModel> dl = worker.getCountContentsByPlaceId(divisionId, contentId, baseModel.placeIds);

                            for(TagCountModel c : dl) {
                                tagPlaceList.add(new SearchTagListPlaceModel(c.id, c.name, c.count));
                            }
                        }

                        details.put(layout, null);
                    }
                    break;

                // Unlike Place, the Day section is always registered, even when no contents exist;
                // in that case it simply yields no tag rows.
                case Day:
                    List<ScheduleDetailModel> dl = worker.getContents(divisionId, contentId);
                    // Groups contents by their year-day key, keeping first-seen order. For
                    // example, contents on days A, A, B give tags A with count 2 and B with count
                    // 1.
                    LinkedHashMap<String, TagCountModel> mm = new LinkedHashMap<>();

                    for (ScheduleDetailModel sdm : dl) {
                        String day = sdm.start.yearDayString();
                        if (!mm.containsKey(day)) {
                            mm.put(day, new TagCountModel(0, day, 0));
                        }

                        TagCountModel tcm2 = mm.get(day);
                        tcm2.count++;
                        mm.put(day, tcm2);
                    }

                    for (String key : mm.keySet()) {
                        TagCountModel c = mm.get(key);

                        // Converts the string key back into an EVDate, which the day tag later
                        // uses to query that day's contents.
                        tagDayList.add(new SearchTagListDayModel(EVDate.fromYearDayString(key), c.count));
                    }

                    details.put(layout, null);
                    break;

                case Pickup:
                    d = worker.getPickupContents(divisionId, contentId);
                    details.put(layout, d);
                    break;
            }
        }
    }

    /**
     * Rebuilds every row from the loaded data and replaces the list's adapter. loadData must have
     * run first, because details and baseModel are read without checks.
     */
    public void updateView() {
        List<ScheduleListItemModel> itemList = new ArrayList<>();

        for (LayoutModel layout : details.keySet()) {
            List<ScheduleDetailModel> d = details.get(layout);

            // Tag sections delegate to tagListSetting. The other layouts carry their own detail
            // list, which must be non-null here.
            if(layout.type == LayoutModel.Type.Place) {
                itemList = tagListSetting(itemList, tagPlaceList);
            }else if(layout.type == LayoutModel.Type.Day){
                itemList = tagListSetting(itemList, tagDayList);
            }else{
                int detailNumber;
                // Caps the shown rows at numberOfDisplay. For example, 20 details with
                // numberOfDisplay 5 give 5 rows; 3 details give 3 rows; with 0 details the whole
                // section is skipped.
                if (d.size() < baseModel.numberOfDisplay) {
                    detailNumber = d.size();
                } else {
                    detailNumber = baseModel.numberOfDisplay;
                }

                if (detailNumber > 0) {
                    // The section header carries the full count d.size() (20 in the example
                    // above), not the number of rows shown.
                    itemList.add(new ScheduleListItemModel(layout, d.size()));

                    // The first detailNumber entries are picked in the worker's order, and only
                    // that subset is then sorted by start time for display.
                    List<ScheduleDetailModel> sortedList = new ArrayList<>();
                    for (int j = 0; j < detailNumber; j++) {
                        sortedList.add(d.get(j));
                    }
                    Collections.sort(sortedList, new ScheduleDetailModel.StartTimeComparator());

                    // Holds the last day header written. A new header row is inserted whenever the
                    // day-and-weekday string changes between consecutive sorted details.
                    String old_day = "";
                    for (ScheduleDetailModel sdm : sortedList) {
                        String day = sdm.start.dayWeekString();
                        if(!old_day.equals(day)) {
                            itemList.add(new ScheduleListItemModel(day));
                            old_day = day;
                        }

                        itemList.add(new ScheduleListItemModel(sdm));
                    }
                }
            }
        }

        // The footer is added only when some section produced rows, so an empty division shows an
        // empty list.
        if (!itemList.isEmpty()) {
            itemList.add(new ScheduleListItemModel(ScheduleListItemModel.ItemType.Footer));
        }

        ScheduleTopListAdapter adapter = new ScheduleTopListAdapter(
                getActivity(),
                itemList,
                getThemeColor(),
                baseModel,
                new ScheduleTopListAdapter.ScheduleTopListClickListener() {
                    @Override
                    public void OnClickSearchType(LayoutModel layout) {
                        // The title combines the content title and the layout title through a
                        // string resource.
                        String title = getString(R.string.common_search_type_page_title, contentTitle, layout.title);

                        SchedulePageInfo pageInfo;
                        switch (layout.type) {
                            case History:
                                pageInfo = new SchedulePageInfo(SchedulePageInfo.ScheduleListType.History, title);
                                break;
                            case Favorite:
                                pageInfo = new SchedulePageInfo(SchedulePageInfo.ScheduleListType.Favorite, title);
                                break;
                            case Pickup:
                                pageInfo = new SchedulePageInfo(SchedulePageInfo.ScheduleListType.Pickup, title);
                                break;
                            // Other layout types open the full list, titled with the bare layout
                            // title rather than the combined title.
                            default:
                                pageInfo = new SchedulePageInfo(SchedulePageInfo.ScheduleListType.All, layout.title);
                                break;
                        }

                        pageInfo.contentId = contentId;
                        pageInfo.divisionId = divisionId;
                        pageInfo.isSourceDigest = isSourceDigest;
                        pageChange(pageInfo);
                    }

                    @Override
                    public void OnClickDetail(ScheduleDetailModel detail) {
                        SchedulePageInfo pageInfo = new SchedulePageInfo(SchedulePageInfo.SchedulePageType.Detail);

                        pageInfo.contentId = contentId;
                        pageInfo.scheduleId = detail.scheduleId;
                        pageInfo.isSourceDigest = isSourceDigest;
                        pageChange(pageInfo);
                    }

                    @Override
                    public void OnClickPlaceAll(int[] AllStageIds) {
                        SchedulePageInfo pageInfo = new SchedulePageInfo(SchedulePageInfo.SchedulePageType.List);

                        pageInfo.contentId = contentId;
                        pageInfo.divisionId = divisionId;
                        pageInfo.scheduleListType = SchedulePageInfo.ScheduleListType.StageAll;
                        pageInfo.allStageIds = AllStageIds;
                        pageInfo.pageTitle = getResources().getString(R.string.common_all);
                        pageInfo.isSourceDigest = isSourceDigest;

                        pageChange(pageInfo);
                    }

                    @Override
                    public void OnClickPlace(String pageTitle, int stageId) {
                        SchedulePageInfo pageInfo = new SchedulePageInfo(SchedulePageInfo.SchedulePageType.List);
                        pageInfo.contentId = contentId;
                        pageInfo.divisionId = divisionId;
                        pageInfo.scheduleListType = SchedulePageInfo.ScheduleListType.Stage;
                        pageInfo.stageId = stageId;
                        pageInfo.pageTitle = pageTitle;
                        pageInfo.isSourceDigest = isSourceDigest;

                        pageChange(pageInfo);
                    }

                    @Override
                    public void OnClickDay(EVDate date) {
                        SchedulePageInfo pageInfo = new SchedulePageInfo(SchedulePageInfo.SchedulePageType.List);
                        pageInfo.contentId = contentId;
                        pageInfo.divisionId = divisionId;
                        pageInfo.scheduleListType = SchedulePageInfo.ScheduleListType.Day;
                        pageInfo.day = date;
                        pageInfo.pageTitle = date.dayWeekString();
                        pageInfo.isSourceDigest = isSourceDigest;

                        pageChange(pageInfo);
                    }

                    @Override
                    public void OnClickFavorite(ScheduleDetailModel detail, boolean wasFavorite) {
                        // The favorite update is posted to run later on this thread's looper
                        // instead of running inside the click callback.
                        new Handler().post(new UpdateFavoriteHandler(Module.MODULE_ID_SCHEDULE, contentId, detail.scheduleId, detail.title, wasFavorite));
                    }
                }
        );

        // A new adapter is set on every rebuild, which resets scroll position; LoadDataHandler
        // restores it afterward.
        list.setAdapter(adapter);
    }

    /**
     * For each tag, appends the tag row and then that tag's detail rows. Place tags use
     * detailDayAdd, with all contents when isAll is set and otherwise the contents of that place
     * id. Day tags use detailAdd with that date's contents. Any other tag type gets its row only.
     * A null tag list returns the input list unchanged.
     */
    private List<ScheduleListItemModel> tagListSetting(List<ScheduleListItemModel> itemList, List<SearchTagListModel> tagList){
        ScheduleWorker worker = new ScheduleWorker();

        if(tagList != null) {
            for (SearchTagListModel tag : tagList) {
                if(tag instanceof SearchTagListPlaceModel) {
                    SearchTagListPlaceModel placeTag = (SearchTagListPlaceModel) tag;
                    itemList.add(new ScheduleListItemModel(placeTag));
                    if (tag.isAll) {
                        List<ScheduleDetailModel> d = worker.getContents(divisionId, contentId);
                        // The helpers append to the list they receive and return that same list,
                        // so reassigning itemList keeps one shared list.
                        itemList = detailDayAdd(itemList, d);
                    } else {
                        List<ScheduleDetailModel> d = worker.getContentsByPlaceId(divisionId, contentId, placeTag.placeId);
                        itemList = detailDayAdd(itemList, d);
                    }
                }else if(tag instanceof SearchTagListDayModel){
                    SearchTagListDayModel dayTag = (SearchTagListDayModel) tag;
                    itemList.add(new ScheduleListItemModel(dayTag));
                    List<ScheduleDetailModel> d = worker.getContentsByDay(divisionId, contentId, dayTag.day.date());
                    itemList = detailAdd(itemList, d);
                }else{
                    itemList.add(new ScheduleListItemModel(tag));
                }
            }
        }

        return itemList;
    }

    /**
     * Appends the first min(size, numberOfDisplay) details in query order, with no sorting and no
     * day headers, since a day tag row already names the day. For example, 3 details with
     * numberOfDisplay 5 add 3 rows.
     */
    private List<ScheduleListItemModel> detailAdd(List<ScheduleListItemModel> itemList, List<ScheduleDetailModel> detailList){
        int detailNumber;
        if (detailList.size() < baseModel.numberOfDisplay) {
            detailNumber = detailList.size();
        } else {
            detailNumber = baseModel.numberOfDisplay;
        }

        if (detailNumber > 0) {
            for (int j = 0; j < detailNumber; j++) {
                itemList.add(new ScheduleListItemModel(detailList.get(j)));
            }
        }

        return itemList;
    }

    /**
     * Applies the same cap as detailAdd, then sorts by start time and inserts a day header on each
     * change of day, as updateView does for ordinary sections.
     */
    private List<ScheduleListItemModel> detailDayAdd(List<ScheduleListItemModel> itemList, List<ScheduleDetailModel> detailList){
        int detailNumber;
        List<ScheduleDetailModel> sortedList = new ArrayList<>();
        if (detailList.size() < baseModel.numberOfDisplay) {
            detailNumber = detailList.size();
        } else {
            detailNumber = baseModel.numberOfDisplay;
        }

        if (detailNumber > 0) {
            for (int j = 0; j < detailNumber; j++) {
                sortedList.add(detailList.get(j));
            }
        }

        Collections.sort(sortedList, new ScheduleDetailModel.StartTimeComparator());

        String old_day = "";
        for (ScheduleDetailModel sdm : sortedList) {
            String day = sdm.start.dayWeekString();
            if(!old_day.equals(day)) {
                itemList.add(new ScheduleListItemModel(day));
                old_day = day;
            }

            itemList.add(new ScheduleListItemModel(sdm));
        }

        return itemList;
    }

    @Override
    public void onPause() {
        super.onPause();

        // Saved here so that the loader posted by the next onCreateView can put the list back at
        // the same scroll position.
        liststate = list.onSaveInstanceState();
    }

    /**
     * The order matters: loadData fills the data that updateView reads, and the state is restored
     * only after the new adapter is attached, so it applies to that adapter.
     */
    private class LoadDataHandler implements Runnable {
        @Override
        public void run() {
            loadData();
            updateView();

            if(liststate != null) list.onRestoreInstanceState(liststate);
        }
    }
}
