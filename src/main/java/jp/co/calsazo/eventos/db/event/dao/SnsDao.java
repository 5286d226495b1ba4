/*
 * Declares the Room operations on the sns table, whose rows are replaced in batches, deleted
 * singly or all at once, and read one at a time by content_id.
 */
package jp.co.calsazo.eventos.db.event.dao;

import static androidx.room.OnConflictStrategy.REPLACE;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.Query;

import jp.co.calsazo.eventos.db.event.entity.SnsEntity;

@Dao
public interface SnsDao {

    /**
     * A row that conflicts with a stored one is replaced rather than rejected.
     */
    @Insert(onConflict = REPLACE)
    void insert(SnsEntity... entitys);

    @Delete
    void delete(SnsEntity entity);

    @Query("DELETE FROM sns")
    void deleteAll();

    /**
     * Returns null when no row has this content_id; when several rows match, only one of them is
     * returned.
     */
    @Query("SELECT * FROM sns WHERE content_id=:content_id")
    SnsEntity getByContentId(int content_id);
}
