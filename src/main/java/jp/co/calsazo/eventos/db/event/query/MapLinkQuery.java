package jp.co.calsazo.eventos.db.event.query;

/**
 * マップリンク情報を取得するクエリ
 */
public class MapLinkQuery {

    /** 部門(Division)から一覧をとる */
    public static final String GET_CONTENTS_BY_DIVISION_ID =
            "SELECT mlc.* "
            // map_link_contentsを取り出す
            + "FROM map_link_contents mlc "
            // division_refを連結
            + "INNER JOIN division_ref dr "
            // map_link_contents と division_ref の内容を連結
            + "ON mlc.content_id = dr.content_id AND mlc.map_link_contents_id = dr.detail_id "
            // 単一のcontentsを取り出す
            + "WHERE mlc.content_id=:content_id "
            // division_refから部門IDを選択
            + "AND dr.division_id=:division_id "
            // priorityで昇順に
            + "ORDER BY mlc.priority ASC";

}
