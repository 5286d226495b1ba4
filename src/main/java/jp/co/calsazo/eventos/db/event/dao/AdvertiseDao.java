package jp.co.calsazo.eventos.db.event.dao;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import jp.co.calsazo.eventos.db.event.entity.AdvertiseEntity;

/**
 * advertiseテーブルに控えるDAO
 */
@Dao
public interface AdvertiseDao {

    /**
     * 全取得
     * @return
     */
    @Query("SELECT * FROM advertise")
    AdvertiseEntity getAll();

    /**
     * 登録
     * @param entities
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(AdvertiseEntity... entities);

    /**
     * 削除
     * @param entity
     */
    @Delete
    void delete(AdvertiseEntity entity);

    /**
     * 全削除
     */
    @Query("DELETE FROM advertise")
    public void deleteAll();

}
