/*
 * Row model for the schedule list. Each constructor picks the ItemType from its source: a day
 * title, a detail entry, a tag-list model or a layout header. The specific tag-list constructors
 * chain through the general one and then fix the type.
 */
package jp.co.calsazo.eventos.model.event;

import jp.co.calsazo.eventos.common.module.EVDate;

public class ScheduleListItemModel {

    public enum ItemType {
        SearchTypeTitle,    // 検索方法選択 見出し
        ScheduleDay,        // 一覧日付欄
        ScheduleDetail,     // 一覧詳細
        TagTitle,           // 見出し
        PlaceAll,           // 全てのスケジュール箇所
        Place,              // スケジュール箇所
        Day,                // 日付
        Margin,             // 高さ調整
        Footer              // 底部分の直線
    }

    public ItemType type;
    public String titleDay;
    public ScheduleDetailModel detail;
    public LayoutModel layout;
    public int count;
    public EVDate day;
    public String contentTitle;
    public int placeId;
    public int[] placeIds;

    public ScheduleListItemModel(ItemType type) {
        this.type = type;
    }

    public ScheduleListItemModel(String titleDay) {
        this.type = ItemType.ScheduleDay;
        this.titleDay = titleDay;
    }

    public ScheduleListItemModel(ScheduleDetailModel detail) {
        this.type = ItemType.ScheduleDetail;
        this.detail = detail;
    }

    /**
     * A Title-type source becomes TagTitle without a count. Any other source copies its count and
     * leaves type null, unless a chained constructor sets it.
     */
    public ScheduleListItemModel(SearchTagListModel model) {
        this.contentTitle = model.title;
        if(model.type == SearchTagListModel.Type.Title) {
            this.type = ItemType.TagTitle;
        } else {
            this.count = model.count;
        }
    }

    /**
     * Sets PlaceAll or Place after chaining, even for a Title-type source, which would then have
     * no count copied.
     */
    public ScheduleListItemModel(SearchTagListPlaceModel model) {
        this((SearchTagListModel)model);
        if(model.isAll) {
            type = ItemType.PlaceAll;
        } else {
            type = ItemType.Place;
        }
        this.placeId = model.placeId;
    }

    public ScheduleListItemModel(SearchTagListDayModel model) {
        this((SearchTagListModel)model);
        this.type = ItemType.Day;
        this.day = model.day;
    }

    /**
     * The resource id is stored in the count field.
     */
    public ScheduleListItemModel(LayoutModel layout, int resourceId) {
        this.type = ItemType.SearchTypeTitle;
        this.layout = layout;
        this.count = resourceId;
    }
}
