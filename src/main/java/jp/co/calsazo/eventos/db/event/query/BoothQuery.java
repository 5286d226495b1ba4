/*
 * Holds SQL text for reading booth_contents rows, with named parameters such as :content_id and
 * :now bound by the caller. Every full query keeps only rows whose visibility window contains
 * :now, with both ends inclusive, so a booth whose visible_end_date equals :now is still returned.
 * Variants narrow by a booth id or list, a keyword, one or several category ids, a division, or
 * the pickup flag, and most sort by title_kana. Division variants are assembled from
 * DIVISION_JOIN, placed after the FROM and any other join, and DIVISION_AND, placed after a WHERE
 * condition, because the latter refers to the dr alias the former introduces.
 */
package jp.co.calsazo.eventos.db.event.query;

/**
 * Keyword searches build the pattern with SQL string concatenation, so a keyword of ab becomes
 * '%ab%' and matches any title, title_kana or keyword value containing ab; a % or _ in the keyword
 * acts as a LIKE wildcard. Joining category_ref yields one row per matching category row of a
 * booth, so a booth in three categories appears three times until GROUP BY booth_id folds them
 * into one. DIVISION_AND opens with a space, which keeps it apart from ':content_id' in
 * GET_DIVISION_CONTENTS_BY_KEYWORD, whose WHERE text ends without one. Pickup lists sort by
 * pickup_priority, with booth_id breaking ties.
 */
public class BoothQuery {
    /** ブース情報を取得する */
    public static final String GET_CONTENTS =
            "SELECT bc.* "
            + "FROM booth_contents bc "
            // 単一のcontentsを取り出す
            + "WHERE bc.content_id=:content_id "
            // 公開開始日時を過ぎているもの
            + "  AND bc.visible_start_date <=:now "
            // 公開終了日時を過ぎていないもの
            + "  AND bc.visible_end_date >=:now ";

    /** ブース情報をboothIdで取得する */
    public static final String GET_CONTENTS_BY_BOOTH_ID =
            "SELECT * "
            + "FROM booth_contents bc "
            // 単一のcontentsを取り出す
            + "WHERE bc.content_id=:content_id "
            + "  AND bc.booth_id=:booth_id "
            // 公開開始日時を過ぎているもの
            + "  AND bc.visible_start_date <=:now "
            // 公開終了日時を過ぎていないもの
            + "  AND bc.visible_end_date >=:now ";

    /** ブース情報をboothIdsで取得する */
    public static final String GET_CONTENTS_BY_BOOTH_IDS =
            "SELECT * "
            + "FROM booth_contents bc "
            // 単一のcontentsを取り出す
            + "WHERE bc.content_id=:content_id "
            // booth_idが指定IDのもの
            + "AND bc.booth_id IN(:booth_ids) "
            // 公開開始日時を過ぎているもの
            + "  AND bc.visible_start_date <=:now "
            // 公開終了日時を過ぎていないもの
            + "  AND bc.visible_end_date >=:now "
            // title_kanaで若い順に昇順
            + "ORDER BY title_kana";

    /** ブース情報をboothIdのみで取得する(content_id指定なし) */
    public static final String GET_CONTENTS_BY_BOOTH_ID_ONLY =
            "SELECT * "
            + "FROM booth_contents bc "
            + "WHERE bc.booth_id=:booth_id "
            // 公開開始日時を過ぎているもの
            + "  AND bc.visible_start_date <=:now "
            // 公開終了日時を過ぎていないもの
            + "  AND bc.visible_end_date >=:now ";

    /** sort順のブース情報を取得する */
    public static final String GET_CONTENTS_ORDER_KANA =
            "SELECT bc.* "
            + "FROM booth_contents bc "
            // 単一のcontentsを取り出す
            + "WHERE bc.content_id=:content_id "
            // 公開開始日時を過ぎているもの
            + "  AND bc.visible_start_date <=:now "
            // 公開終了日時を過ぎていないもの
            + "  AND bc.visible_end_date >=:now "
            // title_kanaで若い順に昇順
            + "ORDER BY bc.title_kana";

    /** 検索機能を利用する（キーワード） */
    public static final String GET_CONTENTS_BY_KEYWORD =
            "SELECT bc.* "
            + "FROM booth_contents bc "
            + "LEFT JOIN category_ref cr "
            // booth_contents と category_ref の内容を連結
            + "    ON cr.content_id=bc.content_id AND cr.detail_id = bc.booth_id "
            + "WHERE bc.content_id=:content_id "
            // 公開開始日時を過ぎているもの
            + " AND bc.visible_start_date <=:now "
            // 公開終了日時を過ぎていないもの
            + "  AND bc.visible_end_date >=:now AND (title LIKE '%' || :keyword || '%' "
            + "OR title_kana LIKE '%' || :keyword || '%' "
            + "OR keyword LIKE '%' || :keyword || '%') "
            // 同じChildRecordを1行にまとめる
            + "GROUP BY booth_id "
            // title_kanaで若い順に昇順
            + "ORDER BY title_kana";

    /** 検索機能を利用する（カテゴリ） */
    public static final String GET_CONTENTS_BY_CATEGORY_ID =
            "SELECT bc.*"
            + "FROM booth_contents bc "
            + "LEFT JOIN category_ref cr "
            // booth_contents と category_ref の内容を連結
            + "    ON cr.content_id=bc.content_id AND cr.detail_id = bc.booth_id "
            + "WHERE bc.content_id=:content_id "
            + "AND cr.category_id=:category_id "
            // 公開開始日時を過ぎているもの
            + "  AND bc.visible_start_date <=:now "
            // 公開終了日時を過ぎていないもの
            + "  AND bc.visible_end_date >=:now "
            // 同じChildRecordを1行にまとめる
            + "GROUP BY booth_id "
            // title_kanaで若い順に昇順
            + "ORDER BY title_kana";

    /** 検索機能を利用する（カテゴリ複数） */
    public static final String GET_CONTENTS_BY_CATEGORY_IDS =
            "SELECT bc.*"
            + "FROM booth_contents bc "
            + "LEFT JOIN category_ref cr "
            // booth_contents と category_ref の内容を連結
            + "    ON cr.content_id=bc.content_id AND cr.detail_id = bc.booth_id "
            + "WHERE bc.content_id=:content_id "
            + "AND cr.category_id IN (:category_ids) "
            // 公開開始日時を過ぎているもの
            + "  AND bc.visible_start_date <=:now "
            // 公開終了日時を過ぎていないもの
            + "  AND bc.visible_end_date >=:now "
            // 同じChildRecordを1行にまとめる
            + "GROUP BY booth_id "
            // title_kanaで若い順に昇順
            + "ORDER BY title_kana";

    /** 部門（division）情報を含むSQLクエリ */
    public static final String DIVISION_JOIN =
            // division_refを連結
            "LEFT JOIN division_ref dr "
            // booth_contents と division_ref の内容を連結
            + "    ON dr.content_id=bc.content_id AND dr.detail_id = bc.booth_id ";
    /** 部門（division）情報を含むSQL条件文 */
    public static final String DIVISION_AND =
            " AND dr.division_id=:division_id ";

    /** 部門(Division)から一覧をとる */
    public static final String GET_CONTENTS_BY_DIVISION_ID =
            "SELECT bc.* "
            + "FROM booth_contents bc "
            + DIVISION_JOIN
            // 単一のcontentsを取り出す
            + "WHERE bc.content_id=:content_id "
            + DIVISION_AND
            // 公開開始日時を過ぎているもの
            + "  AND bc.visible_start_date <=:now "
            // 公開終了日時を過ぎていないもの
            + "  AND bc.visible_end_date >=:now ";

    /** 部門(Division)から一覧をとる order by kana */
    public static final String GET_CONTENTS_BY_DIVISION_ID_ORDER_KANA =
            "SELECT bc.* "
            + "FROM booth_contents bc "
            + DIVISION_JOIN
            // 単一のcontentsを取り出す
            + "WHERE bc.content_id=:content_id "
            + DIVISION_AND
            // 公開開始日時を過ぎているもの
            + "  AND bc.visible_start_date <=:now "
            // 公開終了日時を過ぎていないもの
            + "  AND bc.visible_end_date >=:now "
            // title_kanaで若い順に昇順
            + "ORDER BY title_kana";

    /** 部門（division）からキーワード指定して検索 */
    public static final String GET_DIVISION_CONTENTS_BY_KEYWORD =
            "SELECT bc.* "
            + "FROM booth_contents bc "
            + "LEFT JOIN category_ref cr "
            // booth_contents と category_ref の内容を連結
            + "    ON cr.content_id=bc.content_id AND cr.detail_id = bc.booth_id "
            + DIVISION_JOIN
            + "WHERE bc.content_id=:content_id"
            + DIVISION_AND
            // 公開開始日時を過ぎているもの
            + "  AND bc.visible_start_date <=:now "
            // 公開終了日時を過ぎていないもの
            + "  AND bc.visible_end_date >=:now "
            + "AND (title LIKE '%' || :keyword || '%' "
            + "OR title_kana LIKE '%' || :keyword || '%' "
            + "OR keyword LIKE '%' || :keyword || '%') "
            // 同じChildRecordを1行にまとめる
            + "GROUP BY booth_id "
            // title_kanaで若い順に昇順
            + "ORDER BY title_kana";


    /** 部門（division）からカテゴリー条件を設定して検索 */
    public static final String GET_DIVISION_CONTENTS_BY_CATEGORY_ID =
            "SELECT bc.*"
            + "FROM booth_contents bc "
            + "LEFT JOIN category_ref cr "
            // booth_contents と category_ref の内容を連結
            + "    ON cr.content_id=bc.content_id AND cr.detail_id = bc.booth_id "
            + DIVISION_JOIN
            + "WHERE bc.content_id=:content_id "
            + "AND cr.category_id=:category_id "
            + DIVISION_AND
            // 公開開始日時を過ぎているもの
            + "  AND bc.visible_start_date <=:now "
            // 公開終了日時を過ぎていないもの
            + "  AND bc.visible_end_date >=:now "
            // 同じChildRecordを1行にまとめる
            + "GROUP BY booth_id "
            // title_kanaで若い順に昇順
            + "ORDER BY title_kana";

    /** 部門（division）からカテゴリー条件を設定して検索 */
    public static final String GET_DIVISION_CONTENTS_BY_CATEGORY_IDS =
            "SELECT bc.*"
            + "FROM booth_contents bc "
            + "LEFT JOIN category_ref cr "
            // booth_contents と category_ref の内容を連結
            + "    ON cr.content_id=bc.content_id AND cr.detail_id = bc.booth_id "
            + DIVISION_JOIN
            + "WHERE bc.content_id=:content_id "
            + "AND cr.category_id IN (:category_ids) "
            + DIVISION_AND
            // 公開開始日時を過ぎているもの
            + "  AND bc.visible_start_date <=:now "
            // 公開終了日時を過ぎていないもの
            + "  AND bc.visible_end_date >=:now "
            // 同じChildRecordを1行にまとめる
            + "GROUP BY booth_id "
            // title_kanaで若い順に昇順
            + "ORDER BY title_kana";

    /** Pick up contentsを取得（ソート順） */
    public static final String GET_PICKUP_CONTENTS =
            "SELECT bc.* "
            + "FROM booth_contents bc "
            // 単一のcontentsを取り出す
            + "WHERE bc.content_id=:content_id "
            // 公開開始日時を過ぎているもの
            + "  AND bc.visible_start_date <=:now "
            // 公開終了日時を過ぎていないもの
            + "  AND bc.visible_end_date >=:now "
            // PickUpが1のもの
            + "  AND bc.pickup = 1 "
            // pickup_priority の値で 若い順に昇順、その後boothID順
            + "ORDER BY pickup_priority, booth_id";

    /** Pick up contentsを取得 (by division) */
    public static final String GET_DIVISION_PICKUP_CONTENTS =
            "SELECT bc.* "
            + "FROM booth_contents bc "
            + DIVISION_JOIN
            // 単一のcontentsを取り出す
            + "WHERE bc.content_id=:content_id "
            + DIVISION_AND
            // 公開開始日時を過ぎているもの
            + "  AND bc.visible_start_date <=:now "
            // 公開終了日時を過ぎていないもの
            + "  AND bc.visible_end_date >=:now "
            // PickUpが1のもの
            + "  AND bc.pickup = 1 "
            // pickup_priority の値で 若い順に昇順、その後boothID順
            + "ORDER BY pickup_priority, booth_id";
}
