package tokyo.eventos.evchat.feature.broadcast;

import android.content.IntentFilter;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The badge broadcast: a JSON list of {segment_1, segment_2, segment_3, count}, one entry per chat segment.
 */
public class BroadCastUtils {

    public static final String ACTION_BADGE = "tokyo.eventos.evchat.BADGE_UPDATE";
    public static final String EXTRA_BADGE_LIST = "badge_list";

    public static IntentFilter getIntentFilter() {
        return new IntentFilter(ACTION_BADGE);
    }

    /**
     * @return the count of the entry for the three segments, -1 when the list has none
     */
    public static int getSegmentValue(String json, String segment1, String segment2, String segment3) {
        // A missing extra counts as no entry, the same as malformed JSON.
        if (json == null) {
            return -1;
        }
        try {
            JSONArray list = new JSONArray(json);
            for (int i = 0; i < list.length(); i++) {
                JSONObject item = list.getJSONObject(i);
                // A missing key reads as "" through optString, and a null segment argument is
                // compared as "", so the two match.
                if (same(item.optString("segment_1"), segment1)
                        && same(item.optString("segment_2"), segment2)
                        && same(item.optString("segment_3"), segment3)) {
                    // The first matching entry wins; a matching entry without count yields -1.
                    return item.optInt("count", -1);
                }
            }
        } catch (JSONException e) {
            // A parse error is only logged, and the method then returns -1.
            e.printStackTrace();
        }
        return -1;
    }

    private static boolean same(String value, String segment) {
        return value.equals(segment == null ? "" : segment);
    }
}
