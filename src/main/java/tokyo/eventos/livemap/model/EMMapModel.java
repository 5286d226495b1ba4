/*
 * Holds the API domain and path, a user identifier and an optional start-up point of interest, and
 * converts the whole object to and from JSON with Gson, which uses the field names as the JSON
 * keys.
 */
package tokyo.eventos.livemap.model;

import com.google.gson.Gson;

public class EMMapModel {
    public String apiDomain;
    public String apiPath;
    public String userUUid;
    public StartUpPoi startUpPoi;

    public class StartUpPoi {
        public String tag;
        public String longitude;
        public String latitude;
        public String name;
        public Float zoom;
        public Float bearing;
        public String url;
        public String booth;
    }

    public String toJsonString() {
        return new Gson().toJson(this);
    }

    public static EMMapModel fromJsonString(String jsonString) {
        // Gson returns null here for a null or empty string, so callers get no model rather than
        // an empty one.
        return new Gson().fromJson(jsonString, EMMapModel.class);
    }
}
