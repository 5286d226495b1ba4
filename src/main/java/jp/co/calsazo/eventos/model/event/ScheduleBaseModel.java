/*
 * Schedule module settings read from JSON on top of the base class's parsing. Place ids and the
 * push minute are read when present. The four visibility flags and the display count start at
 * defaults and are replaced only by values of the exact expected JSON type.
 */
package jp.co.calsazo.eventos.model.event;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ScheduleBaseModel extends SearchTagListPlaceModel.abstractBoothScheduleBaseModel {

    public int[] placeIds;
    public int schedulePushMinute;
    public boolean titleVisible = true;
    public boolean dateVisible = true;
    public boolean imageVisible = true;
    public boolean remainingVisible = true;
    public int numberOfDisplay = 15;

    public ScheduleBaseModel(JSONObject json) throws JSONException {
        super(json);
        // Without "place_ids" the array stays null rather than empty. A non-numeric element makes
        // getInt throw JSONException.
        if(json.has("place_ids")) {
            JSONArray idArray = json.getJSONArray("place_ids");
            placeIds = new int[idArray.length()];
            for(int i=0;i<idArray.length();i++) {
                int placeId = idArray.getInt(i);
                placeIds[i] = placeId;
            }
        }
        if(json.has("schedule_push_minute")) {
            schedulePushMinute = json.getInt("schedule_push_minute");
        }
        // Only a real Boolean replaces the default true, so a string "false" keeps the flag at
        // true. The three checks below follow the same rule.
        if(json.has("title_visible") && json.get("title_visible") instanceof Boolean) {
            this.titleVisible = json.getBoolean("title_visible");
        }
        if(json.has("date_visible") && json.get("date_visible") instanceof Boolean) {
            this.dateVisible = json.getBoolean("date_visible");
        }
        if(json.has("image_visible") && json.get("image_visible") instanceof Boolean) {
            this.imageVisible = json.getBoolean("image_visible");
        }
        if(json.has("remaining_visible") && json.get("remaining_visible") instanceof Boolean) {
            this.remainingVisible = json.getBoolean("remaining_visible");
        }
        // Only an Integer value replaces the default 15. A number stored as a string, Long or
        // Double keeps 15.
        if(json.has("number_of_display") && json.get("number_of_display") instanceof Integer) {
            this.numberOfDisplay = json.getInt("number_of_display");
        }
    }

}
