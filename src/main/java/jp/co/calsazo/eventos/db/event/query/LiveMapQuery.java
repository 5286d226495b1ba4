/*
 * Builds SQL for live map spots, whose connection_id points at a booth when type is 'Booth' and at
 * a place when type is 'Place'. The two base selects return the same eight columns, with the booth
 * side supplying image_url as image and the place side NULL, so composites can combine them with
 * UNION ALL inside SELECT * FROM (...) and sort the union by live_map_spot_id. Each base ends in
 * its WHERE clause with a trailing space, which lets composites append further AND conditions to
 * each side separately. Only the booth side filters by the :now visibility window.
 */
package jp.co.calsazo.eventos.db.event.query;

/**
 * The booth join matches on booth_id alone, so if booth_contents holds several rows with the same
 * booth_id a spot yields several rows, told apart by connection_content_id; LIVE_MAP_ONE_SPOT_DATA
 * caps its result at one row with limit 1. The ALL_ variants drop the :contentId filter and sort
 * by content_id to list one booth's or place's spots across contents. LIVE_MAP_FAVORITE_LIST needs
 * both :boothIds and :placeIds bound. LIVE_MAP_CATEGORY_LIST covers booth spots alone and has no
 * ORDER BY. LIVE_MAP_PLACE_LIST appends ORDER BY directly, so no condition can follow it.
 */
public class LiveMapQuery {

    /** LiveMapのBooth情報を取得 */
    public static final String LIVE_MAP_BOOTH_SELECT = "SELECT "
            + "live_map_spot.live_map_spot_id ,  "
            + "live_map_spot.content_id , "
            + "live_map_spot.name , "
            + "live_map_spot.type , "
            + "live_map_spot.connection_id, "
            + "live_map_spot.keyword, "
            + "booth_contents.content_id as connection_content_id, "
            + "booth_contents.image_url as image "
            + "FROM live_map_spot "
            + "INNER JOIN booth_contents "
            + " ON live_map_spot.connection_id = booth_contents.booth_id "
            + "WHERE live_map_spot.content_id = :contentId "
            + "AND live_map_spot.type = 'Booth' "
            + "AND booth_contents.visible_start_date <=:now "
            + "AND booth_contents.visible_end_date >=:now ";
    /** 指定ブースIDのLiveMapのBooth情報を全コンテンツ分取得 */
    public static final String ALL_LIVE_MAP_BOOTH_SELECT = "SELECT "
            + "live_map_spot.live_map_spot_id ,  "
            + "live_map_spot.content_id , "
            + "live_map_spot.name , "
            + "live_map_spot.type , "
            + "live_map_spot.connection_id, "
            + "live_map_spot.keyword, "
            + "booth_contents.content_id as connection_content_id, "
            + "booth_contents.image_url as image "
            + "FROM live_map_spot "
            + "INNER JOIN booth_contents "
            + " ON live_map_spot.connection_id = booth_contents.booth_id "
            + "WHERE live_map_spot.type = 'Booth' "
            + "AND booth_contents.visible_start_date <=:now "
            + "AND booth_contents.visible_end_date >=:now "
            + "AND live_map_spot.connection_id = :boothId "
            + "ORDER BY live_map_spot.content_id ASC";
    /** LiveMapのPlace情報を取得 */
    public static final String LIVE_MAP_PLACE_SELECT = "SELECT "
            + " live_map_spot.live_map_spot_id ,  "
            + "live_map_spot.content_id , "
            + "live_map_spot.name , "
            + "live_map_spot.type , "
            + "live_map_spot.connection_id, "
            + "live_map_spot.keyword, "
            + "place.content_id as connection_content_id, "
            + "NULL as image "
            + "FROM live_map_spot "
            + "INNER JOIN place "
            + " ON live_map_spot.connection_id = place.place_id "
            + "WHERE live_map_spot.content_id = :contentId "
            + "AND live_map_spot.type = 'Place' ";

    /** 指定プレイスIDのLiveMapのPlace情報を全コンテンツ分取得 */
    public static final String ALL_LIVE_MAP_PLACE_SELECT = "SELECT "
            + " live_map_spot.live_map_spot_id ,  "
            + "live_map_spot.content_id , "
            + "live_map_spot.name , "
            + "live_map_spot.type , "
            + "live_map_spot.connection_id, "
            + "live_map_spot.keyword, "
            + "place.content_id as connection_content_id, "
            + "NULL as image "
            + "FROM live_map_spot "
            + "INNER JOIN place "
            + " ON live_map_spot.connection_id = place.place_id "
            + "WHERE live_map_spot.type = 'Place' "
            + "AND live_map_spot.connection_id = :placeId "
            + "ORDER BY live_map_spot.content_id ASC";

    // ライブマップのスポット一覧関するクエリ

    /**1件のスポットを抽出*/
    public static final String LIVE_MAP_ONE_SPOT_DATA = "SELECT * FROM ( "
            + LIVE_MAP_BOOTH_SELECT
            + "AND live_map_spot.live_map_spot_id = :spotId "
            + "UNION ALL "
            + LIVE_MAP_PLACE_SELECT
            + "AND live_map_spot.live_map_spot_id = :spotId "
            + ") limit 1 ";
    /**全てのスポットを抽出*/
    public static final String LIVE_MAP_CONTENT_LIST = "SELECT * FROM ( "
            + LIVE_MAP_BOOTH_SELECT
            + "UNION ALL "
            + LIVE_MAP_PLACE_SELECT
            + ") "
            + "ORDER BY live_map_spot_id ";
    /**おすすめスポットのみ抽出*/
    public static final String LIVE_MAP_RECOMMEND_LIST = "SELECT * FROM ( "
            + LIVE_MAP_BOOTH_SELECT
            + "AND live_map_spot.is_recommend = 1 "
            + "UNION ALL "
            + LIVE_MAP_PLACE_SELECT
            + "AND live_map_spot.is_recommend = 1 "
            + ") "
            + "ORDER BY live_map_spot_id ";
    // ライブマップのカテゴリ一覧に関するクエリ

    /** 指定したカテゴリIDを含むスポット一覧 */
    public static final String LIVE_MAP_CATEGORY_LIST = LIVE_MAP_BOOTH_SELECT
            + "AND EXISTS ("
            + "SELECT 1 FROM category_ref "
            + "WHERE booth_contents.booth_id = category_ref.detail_id AND booth_contents.content_id = category_ref.content_id "
            + "AND category_ref.category_id IN (:categoryIds)"
            + ")";

    // ライブマップのキーワード一覧に関するクエリ

    /**
     * 指定したキーワード一覧
     */
    public static final String LIVE_MAP_KEYWORD_LIST = "SELECT * FROM ( "
            + (LIVE_MAP_BOOTH_SELECT + "AND live_map_spot.keyword LIKE '%' || :keyword || '%' ")
            + "UNION ALL "
            + (LIVE_MAP_PLACE_SELECT + "AND live_map_spot.keyword LIKE '%' || :keyword || '%' ")
            + ") "
            + "ORDER BY live_map_spot_id ";

    // ライブマップのお気に入り一覧に関するクエリ

    /**
     * 指定したお気に入りに該当するスポットを一覧
     */
    public static final String LIVE_MAP_FAVORITE_LIST = "SELECT * FROM ( "
            + (LIVE_MAP_BOOTH_SELECT + "AND live_map_spot.connection_id IN (:boothIds) ")
            + "UNION ALL "
            + (LIVE_MAP_PLACE_SELECT + "AND live_map_spot.connection_id IN (:placeIds) ")
            + ") "
            + "ORDER BY live_map_spot_id ";

    // live_map_purposeに関するクエリ

    /**
     * 目的で紐づくスポットが1件でも登録されているものを返す
     * 指定コンテンツIDの目的だけを対象とする
     */
    public static final String LIVE_MAP_PURPOSE_LIST = "SELECT live_map_purpose.* FROM live_map_purpose "
            + "WHERE content_id = :contentId "
            + "AND EXISTS ( "
            + "SELECT 1 FROM live_map_spot "
            + "WHERE live_map_spot.connection_id = live_map_purpose.live_map_purpose_id "
            + "AND live_map_spot.type = 'Purpose' limit 1) "
            + "ORDER BY live_map_purpose.live_map_purpose_id ASC ";

    /** LiveMapのPlace一覧をplaceのpriority順に取得 */
    public static final String LIVE_MAP_PLACE_LIST = LIVE_MAP_PLACE_SELECT + " ORDER BY place.priority ASC";
}
