package jp.co.calsazo.eventos.db.event.dao;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import java.util.List;

import jp.co.calsazo.eventos.db.event.entity.GaldeliaEntity;

/**
 * beacappテーブルに保存するDAO
 */
@Dao
public interface GaldeliaDao {
    /**
     * 全取得
     * @return
     */
    @Query("SELECT * FROM galdelia_cooperation")
    List<GaldeliaEntity> getAll();

    /**
     * 1件取得
     * @return
     */
    @Query("SELECT * FROM galdelia_cooperation LIMIT 1")
    GaldeliaEntity getOne();

    /**
     * 登録
     * @param entities
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(GaldeliaEntity... entities);

    /**
     * 削除
     * @param entity
     */
    @Delete
    void delete(GaldeliaEntity entity);

    /**
     * 全削除
     */
    @Query("DELETE FROM galdelia_cooperation")
    public void deleteAll();

    /**
     * コンテント単位で取得
     * @param contentId
     * @return
     */
    @Query("SELECT * FROM galdelia_cooperation WHERE content_id=:contentId")
    public GaldeliaEntity getByContentId(int contentId);

}
