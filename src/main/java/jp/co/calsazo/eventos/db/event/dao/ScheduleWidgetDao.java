/*
 * Declares the Room operations on the schedule_widget table, which holds display settings looked
 * up and deleted by content_id.
 */
package jp.co.calsazo.eventos.db.event.dao;

import static androidx.room.OnConflictStrategy.REPLACE;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.Query;

import java.util.List;

import jp.co.calsazo.eventos.db.event.entity.ScheduleWidgetEntity;

@Dao
public interface ScheduleWidgetDao {

    /**
     * Writes one or more settings rows in one call; a conflicting stored row is replaced.
     */
    @Insert(onConflict = REPLACE)
    void insert(ScheduleWidgetEntity... entitys);

    @Delete
    void delete(ScheduleWidgetEntity entity);

    @Query("DELETE FROM schedule_widget")
    void deleteAll();

    @Query("SELECT * FROM schedule_widget")
    List<ScheduleWidgetEntity> getAll();

    /**
     * Returns a single settings row, or null when this content_id has none.
     */
    @Query("SELECT * FROM schedule_widget WHERE content_id=:content_id")
    ScheduleWidgetEntity getByContentId(int content_id);
}
