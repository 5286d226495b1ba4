/*
 * Describes which schedule screen to open (the top, a list, or one entry's detail) as a PageInfo
 * for the schedule module; each constructor sets the page type and only that type's fields.
 */
package jp.co.calsazo.eventos.page.event;

import jp.co.calsazo.eventos.common.module.EVDate;
import jp.co.calsazo.eventos.common.module.Module;
import jp.co.calsazo.eventos.model.event.ScheduleDetailModel;

public class SchedulePageInfo extends PageInfo {

    public SchedulePageType schedulePageType = SchedulePageType.Top;

    public ScheduleListType scheduleListType = ScheduleListType.All;
    public String pageTitle;
    public int divisionId = INT_UNDEFINE;
    public int stageId = INT_UNDEFINE;
    /**
     * Null until assigned; no constructor here sets it.
     */
    public EVDate day = null;


    public int[] allStageIds;
    public String searchText;

    public int scheduleId = INT_UNDEFINE;

    public SchedulePageInfo() {
        super(Module.MODULE_ID_SCHEDULE);
    }
    public SchedulePageInfo(SchedulePageType type) {
        super(Module.MODULE_ID_SCHEDULE);
        this.schedulePageType = type;
    }
    /**
     * PageInfo.modulePageInfo uses this for schedule deep links; it takes the content and schedule
     * ids from the model, which must not be null.
     */
    public SchedulePageInfo(ScheduleDetailModel model) {
        super(Module.MODULE_ID_SCHEDULE);
        this.schedulePageType = SchedulePageType.Detail;
        this.contentId = model.contentId;;
        this.scheduleId = model.scheduleId;
    }
    /**
     * A list page starts with page type List plus the given list kind and title; the division,
     * stage and day filters stay unset.
     */
    public SchedulePageInfo(ScheduleListType listType, String title) {
        super(Module.MODULE_ID_SCHEDULE);
        this.schedulePageType = SchedulePageType.List;
        this.scheduleListType = listType;
        this.pageTitle = title;
    }
    public enum SchedulePageType {
        Top,     //トップ
        List,       //一覧
        Detail,     //詳細
    }
    public enum ScheduleListType {
        All,
        History,
        Favorite,
        FavaritePage,
        Stage,
        StageAll,
        Day,
        SearchText,
        Pickup,
    }
}
