/*
 * Process-wide static values that other classes read and can overwrite. They cover location update
 * thresholds, user and division identifiers, a string-keyed booth lookup, a language code, one
 * shared favorite listener, and the API base address and path.
 */
package tokyo.eventos.livemap.constant;

import java.util.HashMap;

import tokyo.eventos.livemap.view.EMPoiView;

public class EMConstants {
    public static final float LOCATION_UPDATE_DISTANCE = 10;
    public static final long LOCATION_UPDATE_INTERVAL = 5000;

    public static String USER_UUID = "";
    public static int DIVISION_ID;

    public static HashMap<String, HashMap<String, String>> BOOTHS = new HashMap<String, HashMap<String, String>>();

    /*
     * 言語
     */
    public static String LANGUAE_CODE;

    public static EMPoiView.FavoriteListener favoriteListener = null;

    public static String API_DOMAIN = "https://s3-ap-northeast-1.amazonaws.com/livemap";
    public static String API_PATH   = "/tgs2018/";
}
