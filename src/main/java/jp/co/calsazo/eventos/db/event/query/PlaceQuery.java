/*
 * Provides SQL that counts visible schedule_contents rows per place for a set of :place_ids,
 * optionally narrowed to a division, plus a query listing places used on the live map. The
 * all-count queries return one row with null id and name and the total; the per-place queries
 * prefix a shared FROM-to-WHERE tail with a SELECT list and add GROUP BY and ORDER BY
 * place.priority. The division forms join division_ref on schedule_id and content_id and require
 * :division_id. GET_PLACE_BY_LIVEMAP returns a place once when at least one 'Place' spot connects
 * to it, with no content filter.
 */
package jp.co.calsazo.eventos.db.event.query;

/**
 * Because the WHERE clause tests schedule_contents columns, a place without a visible schedule in
 * :content_id contributes nothing: with :place_ids 1 and 2, where place 1 has two visible
 * schedules and place 2 none, GET_SCHEDULE_COUNT_BY_IDS returns one row for place 1 with count 2
 * and GET_SCHEDULE_ALL_COUNT_BY_IDS returns a single row with count 2. The all-count queries
 * repeat the tail text inline instead of reusing GET_SCHEDULE_PARTS or GET_DIVISON_SCHEDULE_PARTS,
 * so a change to the filters has to be made in both copies to keep totals and per-place counts in
 * step.
 */
public class PlaceQuery {
    /**
     * ＃ 検索機能を利用する
     * placeに参照された件数ごとのカウントを取得するSQL
     */
    // 全体の項目のカウント数
    public static final String GET_SCHEDULE_ALL_COUNT_BY_IDS =
            "SELECT null id, null name, count(*) count "
            + "FROM place "
            // schedule_contentsと結合
            + "LEFT JOIN schedule_contents "
            // place_idが一致したもの（結合）
            + "   ON place.place_id = schedule_contents.place_id "
            // コンテンツID指定
            + "WHERE schedule_contents.content_id=:content_id "
            // idを複数に渡して検索
            + "AND place.place_id IN(:place_ids) "
            + "   AND schedule_contents.visible_start_date <=:now "
            + "   AND schedule_contents.visible_end_date >=:now ";

    // スケジュールのカウント取得の共通部分
    public static final String GET_SCHEDULE_PARTS =
            "FROM place "
            + "LEFT JOIN schedule_contents "
            // place_idが一致したもの（結合）
            + "   ON place.place_id = schedule_contents.place_id "
            // コンテンツID指定
            + "WHERE schedule_contents.content_id=:content_id "
            // idを複数に渡して検索
            + "AND place.place_id IN(:place_ids) "
            + "   AND schedule_contents.visible_start_date <=:now "
            + "   AND schedule_contents.visible_end_date >=:now ";

    // place毎のカウント
    public static final String GET_SCHEDULE_COUNT_BY_IDS =
            "SELECT"
            + " place.place_id id,"
            + " place.name name,"
            + " count(*) count "
            + GET_SCHEDULE_PARTS
            // groupとorder
            + "GROUP BY place.place_id, place.name "
            + "ORDER BY place.priority ASC";

    // Divisionもある場合
    public static final String GET_DIVISION_SCHEDULE_ALL_COUNT_BY_IDS =
            "SELECT null id, null name, count(*) count "
            + "FROM place "
            // schedule_contentsと結合
            + "LEFT JOIN schedule_contents "
            // place_idが一致したもの（結合）
            + "   ON place.place_id = schedule_contents.place_id "
            // division条件取得
            + "LEFT JOIN division_ref "
            // schedule_idとdivision_refの詳細IDが一致したもの（結合）
            + "   ON division_ref.detail_id = schedule_contents.schedule_id "
            + "AND division_ref.content_id = schedule_contents.content_id "
            // コンテンツID・部門ID指定
            + "WHERE schedule_contents.content_id=:content_id AND division_ref.division_id=:division_id "
             // idを複数に渡して検索
            + "AND place.place_id IN(:place_ids) "
            + "   AND schedule_contents.visible_start_date <=:now "
            + "   AND schedule_contents.visible_end_date >=:now ";


    /**
    * ＃ 検索機能を利用する
    * placeに参照された件数ごとのカウントを取得するSQL（部門)
    */
   // スケジュールのカウント取得の共通部分
   public static final String GET_DIVISON_SCHEDULE_PARTS =
           "FROM place "
           + "LEFT JOIN schedule_contents "
           // place_idが一致したもの（結合）
           + "   ON place.place_id = schedule_contents.place_id "
           // division条件取得
           + "LEFT JOIN division_ref "
           // schedule_idとdivision_refの詳細IDが一致したもの（結合）
           + "   ON division_ref.detail_id = schedule_contents.schedule_id "
           + "AND division_ref.content_id = schedule_contents.content_id "
           // コンテンツID・部門ID指定
           + "WHERE schedule_contents.content_id=:content_id AND division_ref.division_id=:division_id "
            // idを複数に渡して検索
            + "AND place.place_id IN(:place_ids) "
            + "   AND schedule_contents.visible_start_date <=:now "
            + "   AND schedule_contents.visible_end_date >=:now ";

   // place毎のカウント
   public static final String GET_DIVISION_SCHEDULE_COUNT_BY_IDS =
           "SELECT"
           + " place.place_id id,"
           + " place.name name,"
           + " count(*) count "
           + GET_DIVISON_SCHEDULE_PARTS
           // groupとorder
           + "GROUP BY place.place_id, place.name "
           + "ORDER BY place.priority ASC";
    /**
     * ＃ 地図上の表示に利用する
     */
    /**ライブマップに入っているPlaceを抜き出す*/
    public static final String GET_PLACE_BY_LIVEMAP =
            "SELECT place.* "
            + "FROM place "
            + "WHERE exists ( "
            + "\tSELECT 1 FROM live_map_spot WHERE "
            + "\tplace.place_id = live_map_spot.connection_id "
            + "\tAND live_map_spot.connection_id IS NOT NULL "
            + "\tAND live_map_spot.type = 'Place' "
            + ") "
            + "ORDER BY place.priority ASC ";
}
