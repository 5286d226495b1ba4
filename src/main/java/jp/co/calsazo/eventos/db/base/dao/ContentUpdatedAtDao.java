/*
 * Declares access to the content_updated_at table: an insert that replaces a row on a key clash,
 * removal of every row, and get, which returns at most one row, or null when the table is empty.
 */
package jp.co.calsazo.eventos.db.base.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import jp.co.calsazo.eventos.db.base.entity.ContentUpdatedAtEntity;

@Dao
public interface ContentUpdatedAtDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(ContentUpdatedAtEntity entity);

    @Query("DELETE FROM content_updated_at")
    void deleteAll();

    @Query("SELECT * FROM content_updated_at LIMIT 1")
    ContentUpdatedAtEntity get();
}
