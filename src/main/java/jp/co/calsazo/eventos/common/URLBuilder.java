package jp.co.calsazo.eventos.common;

import jp.co.calsazo.eventos.BuildConfig;

/**
 * サーバーAPIのURL
 * 書式の引数は呼び出し側の String.format に合わせる(ポータルID "104", イベントID, ...)
 */
public class URLBuilder {

    /**
     * 接続先。システムプロパティ eventos.service.url があればそちらを使う(検証用サーバー)
     */
    private static final String SERVICE_URL = System.getProperty("eventos.service.url", BuildConfig.SERVICE_URL);

    /**
     * SERVICE_URL is read once at class load, so setting the property later changes none of these
     * URLs. The %d slots need integer arguments; a String there throws
     * IllegalFormatConversionException. The portalId and accessKey slots are %s.
     */
    private static final String API_URL = SERVICE_URL + "/api";

    // ---- イベント ----
    /** 言語設定 (portalId, eventId) POST */
    public static final String API_EVENT_LANGUAGE_URL = API_URL + "/portals/%s/events/%d/language";
    /** コンテンツ更新日時 (portalId, eventId) GET */
    public static final String API_EVENT_CONTENTS_UPDATED_URL = API_URL + "/portals/%s/events/%d/contents_updated";
    /** ユーザーデータ(コンテンツ一式) (portalId, eventId) GET */
    public static final String API_EVENT_USERDATA_URL = API_URL + "/portals/%s/events/%d/user_data";
    /** 位置情報ログ (portalId, eventId) POST */
    public static final String API_EVENT_GPS_LOG_URL = API_URL + "/portals/%s/events/%d/gps_logs";
    /** お気に入り追加 (portalId, eventId, contentId) POST */
    public static final String API_FAVORITE_APPEND_URL = API_URL + "/portals/%s/events/%d/contents/%d/favorites";
    /** お気に入り削除 (portalId, eventId, contentId) POST */
    public static final String API_FAVORITE_DELETE_URL = API_URL + "/portals/%s/events/%d/contents/%d/favorites/delete";
    /** クーポン利用 (portalId, eventId, couponId, userCouponId) POST */
    public static final String API_USER_COUPON_HISTORY_URL = API_URL + "/portals/%s/events/%d/coupons/%d/users/%d/use";
    /** クーポン閲覧 (portalId, eventId, contentId, couponId) POST */
    public static final String API_USER_VIEW_COUPON_HISTORY_URL = API_URL + "/portals/%s/events/%d/contents/%d/coupons/%d/view";
    /** アンケート回答 (portalId, eventId, contentId) POST */
    public static final String API_QUESTIONNAIRE_ANSWER_URL = API_URL + "/portals/%s/events/%d/contents/%d/questionnaire_answers";
    /** 広告クリック (portalId, eventId, advertisementId, position) POST */
    public static final String API_USER_ADVERTISEMENT_CLICK_URL = API_URL + "/portals/%s/events/%d/advertisements/%d/positions/%d/click";
    /** 広告表示 (portalId, eventId, advertisementId, position) POST */
    public static final String API_USER_ADVERTISEMENT_DISPLAY_URL = API_URL + "/portals/%s/events/%d/advertisements/%d/positions/%d/display";

    // ---- 認証 ----
    /** カスタムトークン (firebaseUid) GET */
    public static final String API_CUSTOM_TOKEN_URL = API_URL + "/users/%s/custom_token";
    /** イベントアプリのカスタムトークン (firebaseUid, eventId) GET */
    public static final String API_CUSTOM_TOKEN_EVENT_URL = API_URL + "/users/%s/events/%d/custom_token";

    // ---- ポータル ----
    /** 言語設定 (portalId) POST */
    public static final String API_PORTAL_LANGUAGE_URL = API_URL + "/portals/%s/language";
    /** コンテンツ更新日時 (portalId) GET */
    public static final String API_PORTAL_CONTENTS_UPDATED_URL = API_URL + "/portals/%s/contents_updated";
    /** ユーザーデータ (portalId) GET */
    public static final String API_PORTAL_USERDATA_URL = API_URL + "/portals/%s/user_data";
    /** イベント一覧 (portalId) GET */
    public static final String API_PORTAL_EVENTS_URL = API_URL + "/portals/%s/events";
    /** アクセスキーでイベント取得 (portalId, accessKey) GET */
    public static final String API_DIRECT_ACCESS_KEY_URL = API_URL + "/portals/%s/direct_access/key/%s";
    /** QRコードでイベント取得 (portalId, URLエンコード済みQRコード) GET */
    public static final String API_DIRECT_ACCESS_QRCODE_URL = API_URL + "/portals/%s/direct_access/qrcode?code=%s";

    /**
     * コンテンツ中の画像パスから取得URLを作る
     *
     * @param path "/images/xxx.png" の形式のパス(完全なURLならそのまま)
     */
    public static String getServiceImageUrl(String path) {
        if (path == null) {
            return null;
        }
        if (path.startsWith("https://") || path.startsWith("http://")) {
            return path;
        }
        // Adds exactly one slash: "images/a.png" and "/images/a.png" both give SERVICE_URL +
        // "/images/a.png".
        return SERVICE_URL + (path.startsWith("/") ? "" : "/") + path;
    }
}
