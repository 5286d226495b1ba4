/*
 * Parses a schedule item from a JSON array of typed entries, where each entry's "type" chooses
 * which fields it fills. Entries without "type", or with a type not listed here, are skipped. A
 * later entry of the same type overwrites an earlier one. Fields that no entry supplies keep the
 * constructor defaults, and the id arrays and strings stay null.
 */
package jp.co.calsazo.eventos.model.event;

import jp.co.calsazo.eventos.common.module.EVDate;
import jp.co.calsazo.eventos.common.util.JSONObjectUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ScheduleContentsItemModel {

    private static final String KEY_START_DATE = "start_date";
    private static final String KEY_END_DATE = "end_date";
    private static final String TYPE_TITLE = "title";
    private static final String TYPE_TITLE_PHONETIC = "phonetic";
    private static final String TYPE_KEYWORD = "keyword";
    private static final String TYPE_HELD_DATETIME = "held_datetime";
    private static final String TYPE_CATEGORY = "category";
    private static final String TYPE_PLACE = "place";
    private static final String TYPE_DIVISION = "division";
    private static final String TYPE_MAIN_IMAGE = "main_image";
    private static final String TYPE_PICKUP = "pickup";
    private static final String TYPE_RELEASE_PERIOD = "release_period";

    public String title;
    public String phonetic;
    public String keyword;
    public long startDate;
    public long endDate;
    public int[] categoryIds;
    public int[] placeIds;
    public int[] divisionIds;
    public String imageUrl;
    public long visibleStartDate;
    public long visibleEndDate;
    public boolean pickup;
    public int pickupPriority;

    /**
     * The held and visible windows start as 0 to Long.MAX_VALUE, the widest possible range, so a
     * missing date leaves that side unbounded.
     */
    public ScheduleContentsItemModel() {
        this.startDate = 0;
        this.endDate = Long.MAX_VALUE;
        this.visibleStartDate = 0;
        this.visibleEndDate = Long.MAX_VALUE;
        this.pickup = false;
        this.pickupPriority = 0;
    }

    /**
     * A null array returns null, not an empty model. A missing "value" or "ids" key throws
     * JSONException, which aborts the whole parse.
     */
    public static ScheduleContentsItemModel fromJson(JSONArray contentsJson) throws JSONException {
        if(contentsJson == null) {
            return null;
        }
        ScheduleContentsItemModel model = new ScheduleContentsItemModel();
        for(int i=0;i<contentsJson.length();i++) {
            JSONObject obj = contentsJson.getJSONObject(i);
            if(!obj.has("type")) {
                continue;
            }
            String type = obj.getString("type");
            if(TYPE_TITLE.equals(type)) {
                model.title = obj.getString("value");
                // The phonetic reading lives in the title entry itself under the key "phonetic",
                // not in a separate typed entry.
                if(obj.has(TYPE_TITLE_PHONETIC)) {
                    model.phonetic = obj.getString(TYPE_TITLE_PHONETIC);
                }
            } else if(TYPE_KEYWORD.equals(type)) {
                model.keyword = obj.getString("value");
            } else if(TYPE_HELD_DATETIME.equals(type)) {
                if(obj.has(KEY_START_DATE)) {
                    EVDate date = EVDate.fromJsonString(obj.getString(KEY_START_DATE));
                    // EVDate.fromJsonString returning null leaves the default bound in place.
                    if(date!=null) {
                        model.startDate = date.getTime();
                    }
                }
                if(obj.has(KEY_END_DATE)) {
                    EVDate date = EVDate.fromJsonString(obj.getString(KEY_END_DATE));
                    if(date!=null) {
                        model.endDate = date.getTime();
                    }
                }
            } else if(TYPE_CATEGORY.equals(type)) {
                JSONArray categoryIdsArray = obj.getJSONArray("ids");
                model.categoryIds = new int[categoryIdsArray.length()];
                for(int j=0;j<categoryIdsArray.length();j++) {
                    model.categoryIds[j] = categoryIdsArray.getInt(j);
                }
            } else if(TYPE_PLACE.equals(type)) {
                // Same parsing as category ids, written into placeIds. An empty "ids" array gives
                // a zero-length array, not null.
                JSONArray categoryIdsArray = obj.getJSONArray("ids");
                model.placeIds = new int[categoryIdsArray.length()];
                for(int j=0;j<categoryIdsArray.length();j++) {
                    model.placeIds[j] = categoryIdsArray.getInt(j);
                }
            } else if(TYPE_DIVISION.equals(type)) {
                JSONArray categoryIdsArray = obj.getJSONArray("ids");
                model.divisionIds = new int[categoryIdsArray.length()];
                for(int j=0;j<categoryIdsArray.length();j++) {
                    model.divisionIds[j] = categoryIdsArray.getInt(j);
                }
            } else if(TYPE_MAIN_IMAGE.equals(type)) {
                // Only a JSON array path is used, and only its first element. A string path or an
                // empty array leaves imageUrl null.
                if(obj.has("path") && obj.get("path") instanceof JSONArray) {
                    JSONArray path = obj.getJSONArray("path");
                    if(path.length()>0) {
                        model.imageUrl = path.getString(0);
                    }
                }
            } else if(TYPE_PICKUP.equals(type)) {
                // A pickup counts only with both "adoption" and an integer "priority". For
                // example, {"adoption":true,"priority":3} gives pickup true with priority 3.
                // {"adoption":true} alone forces pickup back to false. Without "adoption" both
                // fields keep their defaults.
                if(obj.has("adoption")) {
                    model.pickup = JSONObjectUtil.getBoolean(obj.get("adoption"));
                    if(obj.has("priority") && JSONObjectUtil.isInteger(obj.get("priority"))) {
                        model.pickupPriority = JSONObjectUtil.getInteger(obj.get("priority"));
                    } else {
                        model.pickup = false;
                    }
                }
            }  else if(TYPE_RELEASE_PERIOD.equals(type)) {
                // The visible dates are read when "visible_period" is absent or true. When it is
                // false, the visible window stays 0 to Long.MAX_VALUE, even if dates are present.
                if(!obj.has("visible_period") || JSONObjectUtil.getBoolean(obj.get("visible_period"))) {
                    if(obj.has("visible_start_date")) {
                        EVDate date = EVDate.fromJsonString(obj.getString("visible_start_date"));
                        if (date != null) {
                            model.visibleStartDate = date.getTime();
                        }
                    }
                    if(obj.has("visible_end_date")) {
                        EVDate date = EVDate.fromJsonString(obj.getString("visible_end_date"));
                        if (date != null) {
                            model.visibleEndDate = date.getTime();
                        }
                    }
                }
            }
        }
        return model;
    }

}
