/*
 * Schedule search settings read from JSON: place ids, plus layouts parsed by LayoutModel.fromJson.
 */
package jp.co.calsazo.eventos.model.event;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ScheduleSearchModel {

    public int[] placeIds;
    public List<LayoutModel> layouts;

    public static ScheduleSearchModel fromJson(JSONObject json) throws JSONException {
        ScheduleSearchModel model = new ScheduleSearchModel();
        // A null object yields a model with both fields null rather than a null result. A missing
        // key likewise leaves its field null.
        if(json == null) {
            return model;
        }
        if(json.has("place_ids")) {
            JSONArray idArray = json.getJSONArray("place_ids");
            model.placeIds = new int[idArray.length()];
            for(int i=0;i<idArray.length();i++) {
                int placeId = idArray.getInt(i);
                model.placeIds[i] = placeId;
            }
        }
        if(json.has("layout")) {
            model.layouts = LayoutModel.fromJson(json.getJSONArray("layout"));
        }
        return model;
    }

}
