/*
 * Declares the Room queries for the booth tables: replace-on-conflict inserts into booth_base,
 * booth_contents and booth_search, lookups by id, and filtered listings. Each listing query keeps
 * only rows where visible_start_date <= now <= visible_end_date, both ends included; for a window
 * from 100 to 200, now = 100 and now = 200 match but 201 does not. Category and division filters
 * join category_ref and division_ref on content_id and detail_id = booth_id. The WHERE clause then
 * tests cr.category_id or dr.division_id, so booths without a matching reference row drop out.
 */
package jp.co.calsazo.eventos.db.event.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import java.util.List;

import jp.co.calsazo.eventos.db.event.entity.BoothBaseEntity;
import jp.co.calsazo.eventos.db.event.entity.BoothContentsEntity;
import jp.co.calsazo.eventos.db.event.entity.BoothSearchEntity;

/**
 * Keyword searches wrap the keyword as '%' || keyword || '%' and test it against title, title_kana
 * and keyword, and a match in any one is enough; for example, "ab" matches the title "xaby".
 * SQLite LIKE ignores ASCII case by default, and % or _ inside the keyword act as wildcards. GROUP
 * BY booth_id folds the extra rows a booth gains from several category_ref rows into one. Lists
 * sort by title_kana, and pickup lists (pickup = 1) sort by pickup_priority, then booth_id.
 */
@Dao
public interface BoothDao {

    /**
     * 出展団体新規登録処理
     * @param entities
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertBase(BoothBaseEntity... entities);

    /**
     * 出展団体コンテンツの新規登録処理
     * @param entities
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertContents(BoothContentsEntity... entities);

    /**
     * 出展団体検索新規登録処理
     * @param entities
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertSearch(BoothSearchEntity... entities);

    /**
     * 出展団体コンテンツ登録済み検索処理
     * @param contentsId
     * @return
     */
    @Query("SELECT * FROM booth_search WHERE content_id=:contentsId")
    BoothSearchEntity getSearchById(int contentsId);

    /**
     * 出展団体登録済み検索処理
     * @param contentsId
     * @return
     */
    @Query("SELECT * FROM booth_base WHERE content_id=:contentsId")
    BoothBaseEntity getBaseById(int contentsId);

    /**
     * 出展団体ホーム画面表示 表示期間内のブースを取得
     *
     * @param contentsId
     * @param now
     * @return
     */
    @Query("SELECT bc.* FROM booth_contents bc " +
            "WHERE bc.content_id=:content_id " +
            "  AND bc.visible_start_date <=:now " +
            "  AND bc.visible_end_date >=:now " +
            "")
    List<BoothContentsEntity> getContents(int contentsId, long now);

    /**
     * 表示期間内のブースをブースIDで取得
     *
     * @param contentsId
     * @param boothId
     * @param now
     * @return
     */
    @Query("SELECT * FROM booth_contents bc " +
            "WHERE bc.content_id=:content_id " +
            "  AND bc.booth_id=:booth_id " +
            "  AND bc.visible_start_date <=:now " +
            "  AND bc.visible_end_date >=:now " +
            "")
    BoothContentsEntity getContentsByBoothId(int contentsId, int boothId, long now);

    /**
     * 表示期間内のブースをブースIDの一覧で取得
     *
     * @param contentId
     * @param boothId
     * @param dateNow
     * @return
     */
    @Query("SELECT * FROM booth_contents bc WHERE bc.content_id=:contentId AND bc.booth_id IN(:boothId)" +
            "   AND bc.visible_start_date <=:dateNow" +
            "   AND bc.visible_end_date >=:dateNow" +
            " ORDER BY title_kana")
    List<BoothContentsEntity> getContentsByBoothIds(int contentId, int[] boothId, long dateNow);

    /**
     * 出展団体一覧画面表示 division_idで絞るため他の領域は出てこない。
     *
     * @param contentsId
     * @param categoryId
     * @param divisionId
     * @param now
     * @return
     */
    @Query("SELECT bc.*" +
            "FROM booth_contents bc " +
            "LEFT JOIN category_ref cr " +
            "    ON cr.content_id=bc.content_id AND cr.detail_id = bc.booth_id " +
            "LEFT JOIN division_ref dr " +
            "    ON dr.content_id=bc.content_id AND dr.detail_id = bc.booth_id " +
            "WHERE bc.content_id=:content_id " +
            "AND cr.category_id=:category_id " +
            " AND dr.division_id=:division_id " +
            "  AND bc.visible_start_date <=:now " +
            "  AND bc.visible_end_date >=:now " +
            "GROUP BY booth_id " +
            "ORDER BY title_kana" +
            "")
    List<BoothContentsEntity> getContentsByCategoryId(int contentsId, int categoryId, int divisionId, long now);

    /**
     * 出展団体一覧画面表示 division_idで絞る条件がないため、他の領域のカテゴリーIDまで一覧に出て来る可能性がある。
     *
     * @param contentsId
     * @param categoryId
     * @param now
     * @return
     */
    @Query("SELECT bc.*" +
            "FROM booth_contents bc " +
            "LEFT JOIN category_ref cr " +
            "    ON cr.content_id=bc.content_id AND cr.detail_id = bc.booth_id " +
            "WHERE bc.content_id=:content_id " +
            "AND cr.category_id=:category_id " +
            "  AND bc.visible_start_date <=:now " +
            "  AND bc.visible_end_date >=:now " +
            "GROUP BY booth_id " +
            "ORDER BY title_kana" +
            "")
    List<BoothContentsEntity> getContentsByCategoryId(int contentsId, int categoryId, long now);

    /**
     * 出展団体一覧画面表示 division_idで絞るため他の領域は出てこない。 category_idは複数指定できる。
     *
     * @param contentsId
     * @param divisionId
     * @param categoryIds
     * @param now
     * @return
     */
    @Query("SELECT bc.*" +
            "FROM booth_contents bc " +
            "LEFT JOIN category_ref cr " +
            "    ON cr.content_id=bc.content_id AND cr.detail_id = bc.booth_id " +
            "LEFT JOIN division_ref dr " +
            "    ON dr.content_id=bc.content_id AND dr.detail_id = bc.booth_id " +
            "WHERE bc.content_id=:content_id " +
            "AND cr.category_id IN (:category_ids) " +
            " AND dr.division_id=:division_id " +
            "  AND bc.visible_start_date <=:now " +
            "  AND bc.visible_end_date >=:now " +
            "GROUP BY booth_id " +
            "ORDER BY title_kana" +
            "")
    List<BoothContentsEntity> getContentsByCategoryIds(int contentsId, int divisionId, int[] categoryIds, long now);

    /**
     * 出展団体一覧画面表示 division_idで絞る条件がないため、他の領域のカテゴリーIDまで一覧に出て来る可能性がある。 category_idは複数指定できる。
     *
     * @param contentsId
     * @param categoryIds
     * @param now
     * @return
     */
    @Query("SELECT bc.*" +
            "FROM booth_contents bc " +
            "LEFT JOIN category_ref cr " +
            "    ON cr.content_id=bc.content_id AND cr.detail_id = bc.booth_id " +
            "WHERE bc.content_id=:content_id " +
            "AND cr.category_id IN (:category_ids) " +
            "  AND bc.visible_start_date <=:now " +
            "  AND bc.visible_end_date >=:now " +
            "GROUP BY booth_id " +
            "ORDER BY title_kana" +
            "")
    List<BoothContentsEntity> getContentsByCategoryIds(int contentsId, int[] categoryIds, long now);


    /**
     * 出展団体キーワード検索画面表示
     * @param contentsId
     * @param divisionId
     * @param keyword
     * @param now
     * @return
     */
    @Query("SELECT bc.* " +
            "FROM booth_contents bc " +
            "LEFT JOIN category_ref cr " +
            "    ON cr.content_id=bc.content_id AND cr.detail_id = bc.booth_id " +
            "LEFT JOIN division_ref dr " +
            "    ON dr.content_id=bc.content_id AND dr.detail_id = bc.booth_id " +
            "WHERE bc.content_id=:content_id " +
            "AND dr.division_id=:division_id " +
            "  AND bc.visible_start_date <=:now " +
            "  AND bc.visible_end_date >=:now " +
            "AND (title LIKE '%' || :keyword || '%' OR title_kana LIKE '%' || :keyword || '%' OR keyword LIKE '%' || :keyword || '%') " +
            "GROUP BY booth_id " +
            "ORDER BY title_kana" +
            "")
    List<BoothContentsEntity> getContentsByKeyword(int contentsId, int divisionId, String keyword, long now);

    /**
     * 出展団体キーワード検索画面表示（division_idなし）
     * @param contentsId
     * @param keyword
     * @param now
     * @return
     */
    @Query("SELECT bc.* " +
            "FROM booth_contents bc " +
            "LEFT JOIN category_ref cr " +
            "    ON cr.content_id=bc.content_id AND cr.detail_id = bc.booth_id " +
            "WHERE bc.content_id=:content_id " +
            " AND bc.visible_start_date <=:now " +
            "  AND bc.visible_end_date >=:now " +
            "AND (title LIKE '%' || :keyword || '%' OR title_kana LIKE '%' || :keyword || '%' OR keyword LIKE '%' || :keyword || '%') " +
            "GROUP BY booth_id " +
            "ORDER BY title_kana" +
            "")
    List<BoothContentsEntity> getContentsByKeyword(int contentsId, String keyword, long now);


    /**
     * 出展団体コンテンツ登録済み検索処理（出展団体詳細）
     * @param boothId
     * @param now
     * @return
     */
    @Query("SELECT * FROM booth_contents bc WHERE bc.booth_id=:booth_id " +
            "  AND bc.visible_start_date <=:now " +
            "  AND bc.visible_end_date >=:now " +
            "")
    BoothContentsEntity getByBoothId(int boothId, long now);

    /**
     * division_idで表示期間内のブースを取得
     * @param contentsId
     * @param divisionId
     * @param now
     * @return
     */
    @Query("SELECT bc.* FROM booth_contents bc " +
            "LEFT JOIN division_ref dr " +
            "    ON dr.content_id=bc.content_id AND dr.detail_id = bc.booth_id " +
            "WHERE bc.content_id=:content_id " +
            " AND dr.division_id=:division_id " +
            "  AND bc.visible_start_date <=:now " +
            "  AND bc.visible_end_date >=:now " +
            "")
    List<BoothContentsEntity> getContentsByDivisionId(int contentsId, int divisionId, long now);

    /**
     * 出展団体キーワード検索画面かな順表示
     * @param contentsId
     * @param divisionId
     * @param now
     * @return
     */
    @Query("SELECT bc.* FROM booth_contents bc " +
            "LEFT JOIN division_ref dr " +
            "    ON dr.content_id=bc.content_id AND dr.detail_id = bc.booth_id " +
            "WHERE bc.content_id=:content_id " +
            " AND dr.division_id=:division_id " +
            "  AND bc.visible_start_date <=:now " +
            "  AND bc.visible_end_date >=:now " +
            "ORDER BY title_kana" +
            "")
    List<BoothContentsEntity> getContentsByDivisionIdOrderKana(int contentsId, int divisionId, long now);

    /**
     * 出展団体キーワード検索画面かな順表示（division_idなし）
     * @param contentsId
     * @param now
     * @return
     */
    @Query("SELECT bc.* FROM booth_contents bc " +
            "WHERE bc.content_id=:content_id " +
            "  AND bc.visible_start_date <=:now " +
            "  AND bc.visible_end_date >=:now " +
            "ORDER BY bc.title_kana" +
            "")
    List<BoothContentsEntity> getContentsOrderKana(int contentsId, long now);

    /**
     * 出展団体キーワード検索画面division_idでピックアップを取得
     * @param contentsId
     * @param divisionId
     * @param now
     * @return
     */
    @Query("SELECT bc.* FROM booth_contents bc " +
            "LEFT JOIN division_ref dr " +
            "    ON dr.content_id=bc.content_id AND dr.detail_id = bc.booth_id " +
            "WHERE bc.content_id=:content_id " +
            " AND dr.division_id=:division_id " +
            "  AND bc.visible_start_date <=:now " +
            "  AND bc.visible_end_date >=:now " +
            "  AND bc.pickup = 1 " +
            "ORDER BY pickup_priority, booth_id" +
            "")
    List<BoothContentsEntity> getPickupContents(int contentsId, int divisionId, long now);

    /**
     * 出展団体キーワード検索画面division_idを使わずピックアップを取得
     * @param contentsId
     * @param now
     * @return
     */
    @Query("SELECT bc.* FROM booth_contents bc " +
            "WHERE bc.content_id=:content_id " +
            "  AND bc.visible_start_date <=:now " +
            "  AND bc.visible_end_date >=:now " +
            "  AND bc.pickup = 1 " +
            "ORDER BY pickup_priority, booth_id" +
            "")
    List<BoothContentsEntity> getPickupContents(int contentsId, long now);

    /**
     * 全削除処理
     */
    @Query("DELETE FROM booth_base")
    public void deleteAllBase();

    /**
     * 全削除処理
     */
    @Query("DELETE FROM booth_contents")
    public void deleteAllContents();

    /**
     * 全削除処理
     */
    @Query("DELETE FROM booth_search")
    public void deleteAllSearch();

}
