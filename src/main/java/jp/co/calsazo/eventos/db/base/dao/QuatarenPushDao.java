/*
 * Room access interface for the quataren_push_cooperation table with insert-or-replace, delete by
 * primary key, full wipe and full read, plus lookups for a single row either by content id or with
 * no filter.
 */
package jp.co.calsazo.eventos.db.base.dao;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import java.util.List;

import jp.co.calsazo.eventos.db.base.entity.QuatarenPushEntity;

@Dao
public interface QuatarenPushDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(QuatarenPushEntity... quatarenPushEntity);

    @Delete
    void delete(QuatarenPushEntity quatarenPush);

    @Query("DELETE FROM quataren_push_cooperation")
    void deleteAll();

    @Query("SELECT * FROM quataren_push_cooperation")
    List<QuatarenPushEntity> getAll();

    /**
     * Returns null on an empty table; with no ORDER BY, which row comes back is not fixed.
     */
    @Query("SELECT * FROM quataren_push_cooperation LIMIT 1")
    QuatarenPushEntity getOne();

    @Query("SELECT * FROM quataren_push_cooperation WHERE content_id=:content_id")
    QuatarenPushEntity getByContentId(int content_id);
}
