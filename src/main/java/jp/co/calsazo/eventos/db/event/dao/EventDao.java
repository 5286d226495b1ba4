/*
 * Room data access interface for the events table: read one row, insert with replace, delete one,
 * or clear all.
 */
package jp.co.calsazo.eventos.db.event.dao;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import jp.co.calsazo.eventos.db.event.entity.EventEntity;

@Dao
public interface EventDao {
    /**
     * Unfiltered select; the implementation keeps only the first row, or null when the table is
     * empty.
     */
    @Query("SELECT * FROM events")
    EventEntity getOne();

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(EventEntity... events);

    @Delete
    void delete(EventEntity event);

    @Query("DELETE FROM events")
    void deleteAll();
}
