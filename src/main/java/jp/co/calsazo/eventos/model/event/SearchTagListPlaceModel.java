/*
 * Search-tag entry that ties a place id and a count to the base tag text. It also nests two
 * helpers: an abstract widget block, and a booth-schedule settings holder read from an optional
 * JSON object.
 */
package jp.co.calsazo.eventos.model.event;

import java.util.List;

import jp.co.calsazo.eventos.common.contentblock.ContentBlockModel;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SearchTagListPlaceModel extends SearchTagListModel {

    /**
     * Abstract block fixed to the Widget type that copies the module id, content id, title and
     * icon URL into the inherited fields.
     */
    public abstract static class abstractWidgetBlockModel extends ContentBlockModel {
        public abstractWidgetBlockModel(int moduleId, int contentId, String title, String iconUrl) {
            super(ContentBlockModel.Type.Widget);
            this.moduleId = moduleId;
            this.contentId = contentId;
            this.title = title;
            this.iconUrl = iconUrl;
        }
    }

    public static class abstractBoothScheduleBaseModel {

        public int[] divisionIds;
        public List<LayoutModel> layouts;
        public boolean isEnableSearch = false;

        /**
         * A null object returns at once, leaving divisionIds and layouts null and isEnableSearch
         * false. Each key is optional, and a key holding the wrong JSON type throws JSONException.
         */
        public abstractBoothScheduleBaseModel(JSONObject data) throws JSONException {
            if (data == null) {
                return;
            }
            if (data.has("division_ids")) {
                JSONArray array = data.getJSONArray("division_ids");
                divisionIds = new int[array.length()];
                // Copies the array element by element, so [3, 7] becomes the int array {3, 7}.
                for(int i = 0; i<array.length(); i++){
                    divisionIds[i] = array.getInt(i);
                }
            }

            if (data.has("layout")) {
                layouts = LayoutModel.fromJson(data.getJSONArray("layout"));
            }

            if (data.has("search")) {
                isEnableSearch = data.getBoolean("search");
            }
        }
    }

    public int placeId;

    /**
     * Sets the place id and count after the base constructor records the Stage type and the text.
     */
    public SearchTagListPlaceModel(int placeId, String text, int count) {
        super(SearchTagListModel.Type.Stage, text);
        this.placeId = placeId;
        this.count = count;
    }

    /**
     * Passes the count and true to the base constructor, and placeId stays 0.
     */
    public SearchTagListPlaceModel(String text, int count) {
        super(SearchTagListModel.Type.Stage, text, count, true);
    }


}
