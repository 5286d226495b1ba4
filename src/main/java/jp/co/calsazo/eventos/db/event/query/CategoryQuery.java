/*
 * Provides SQL for listing categories and counting visible booths per category, optionally
 * narrowed to one division. GET_CATEGORY_BY_LIVEMAP returns a category once when at least one
 * visible booth linked to it is also a 'Booth' spot of the given live map content, ordered by
 * priority. The count queries come in pairs: an all-categories form returning one row with null id
 * and name and the total in a column named count, and a per-category form returning id, name and
 * the total in a column named num, grouped by category and sorted by priority.
 */
package jp.co.calsazo.eventos.db.event.query;

/**
 * In the per-category counts the booth_contents conditions sit in WHERE rather than in the join,
 * so a category with no visible booth in :content_id yields no row instead of a zero count. For
 * example, with :category_ids of 1 and 2, where category 1 has three visible booths and category 2
 * has none, the result is a single row for category 1 with num 3.
 */
public class CategoryQuery {

    /** ブースが所属するカテゴリ一覧を取得する */
    public static final String GET_CATEGORY_BY_ID =
            "SELECT category.* "
            + "FROM category "
            // categoryのidをcategory_refのcategory_idと一致させる
            + "INNER JOIN category_ref "
            + "ON category.category_id = category_ref.category_id "
            // category_refの詳細のidを指定する
            + "WHERE category_ref.detail_id = :detailId "
            + "and category_ref.content_id = :contentId ";

    /** livemapのブースが所属するカテゴリ一覧を取得する */
    public static final String GET_CATEGORY_BY_LIVEMAP =
            "SELECT category.* "
            + "FROM category "
            + "WHERE exists ("
            + "    SELECT 1 FROM category_ref"
            + "    INNER JOIN booth_contents"
            + "        ON category_ref.detail_id = booth_contents.booth_id"
            + "        AND category_ref.content_id = booth_contents.content_id"
            + "   INNER JOIN live_map_spot"
            + "        ON live_map_spot.connection_id = booth_contents.booth_id"
            + "    WHERE"
            + "        category.category_id = category_ref.category_id"
            + "        AND live_map_spot.content_id = :live_map_content_id"
            + "        AND live_map_spot.type = 'Booth'"
            + "        AND live_map_spot.connection_id IS NOT NULL"
            + "        AND booth_contents.visible_start_date <= :now"
            + "        AND booth_contents.visible_end_date >= :now"
            + "    LIMIT 1 "
            + ") "
            + "ORDER BY category.priority ASC ";


    /** 全カテゴリのブースカウントを取得する */
    public static final String GET_BOOTH_ALL_COUNT_BY_IDS =
            "SELECT null id, null name, count(*) count "
            + "FROM booth_contents bc "
            // 単一のcontentsを取り出す
            + "WHERE bc.content_id=:content_id "
            + "  AND bc.visible_start_date <=:now "
            + "  AND bc.visible_end_date >=:now ";

    /** 選択したブースカウントを取得する */
    public static final String GET_BOOTH_COUNT_BY_IDS =
            // category_idとnameとbooth_idの数をnumとして取得
            "SELECT c.category_id id,c.name name, COUNT(bc.booth_id) num "
            // categoryの情報を取り出す
            + "FROM category c "
            // 中間テーブルと結合
            + "LEFT JOIN category_ref cr "
            + "    ON cr.category_id = c.category_id "
            // booth_contentのidと中間テーブルの種類IDが一致したもの（結合）
            + "LEFT JOIN booth_contents bc "
            + "    ON bc.booth_id = cr.detail_id AND cr.content_id = bc.content_id "
            + "WHERE cr.category_id IN (:category_ids) "
            // 単一のcontentsを取り出す
            + "  AND bc.content_id=:content_id "
            + "  AND bc.visible_start_date <=:now "
            + "  AND bc.visible_end_date >=:now "
            + "GROUP BY id "
            + "ORDER BY c.priority asc";

    /** 部門が指定されている場合のSQL句 */
    public static final String DIVISION_JOIN =
            // division_refを連結
            "LEFT JOIN division_ref dr "
            // booth_contents と division_ref の内容を連結
            + "    ON dr.content_id=bc.content_id AND dr.detail_id = bc.booth_id ";
    /**
     * Begins with a space and AND so it can be appended right after another WHERE condition; it
     * refers to the dr alias, so DIVISION_JOIN must appear earlier in the same statement. In
     * GET_DIVISION_BOOTH_COUNT_BY_IDS both follow the booth_contents join, because the ON clause
     * of DIVISION_JOIN reads bc columns.
     */
    public static final String DIVISION_AND =
            " AND dr.division_id=:division_id ";

    /** 部門が指定された場合全カテゴリのブースカウントを取得する */
    public static final String GET_DIVISION_BOOTH_ALL_COUNT_BY_IDS =
            "SELECT null id, null name, count(*) count "
            + "FROM booth_contents bc "
            + DIVISION_JOIN
            // 単一のcontentsを取り出す
            + "WHERE bc.content_id=:content_id "
            + DIVISION_AND
            + "  AND bc.visible_start_date <=:now "
            + "  AND bc.visible_end_date >=:now ";

    /** 部門が指定された場合選択したブースカウントを取得する */
    public static final String GET_DIVISION_BOOTH_COUNT_BY_IDS =
            // category_idとnameとbooth_idの数をnumとして取得
            "SELECT c.category_id id,c.name name, COUNT(bc.booth_id) num "
            // categoryの情報を取り出す
            + "FROM category c "
            // 中間テーブルと結合
            + "LEFT JOIN category_ref cr "
            + "    ON cr.category_id = c.category_id "
            // booth_contentのidと中間テーブルの種類IDが一致したもの（結合）
            + "LEFT JOIN booth_contents bc "
            + "    ON bc.booth_id = cr.detail_id AND cr.content_id = bc.content_id "
            // 指定された部門の情報を取得
            + DIVISION_JOIN
            + "WHERE cr.category_id IN (:category_ids) "
            + DIVISION_AND
            // 単一のcontentsを取り出す
            + "  AND bc.content_id=:content_id "
            + "  AND bc.visible_start_date <=:now "
            + "  AND bc.visible_end_date >=:now "
            + "GROUP BY id "
            + "ORDER BY c.priority asc";
}
