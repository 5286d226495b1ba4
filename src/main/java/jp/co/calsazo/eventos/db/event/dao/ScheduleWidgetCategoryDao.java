/*
 * Declares the Room operations on the schedule_widget_category table, whose rows pair a content_id
 * with a category_id under their own pk_id.
 */
package jp.co.calsazo.eventos.db.event.dao;

import static androidx.room.OnConflictStrategy.REPLACE;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.Query;

import java.util.List;

import jp.co.calsazo.eventos.db.event.entity.ScheduleWidgetCategoryEntity;

@Dao
public interface ScheduleWidgetCategoryDao {

    /**
     * Saves one or more rows in a single call; a row that clashes with a stored one replaces it
     * instead of failing.
     */
    @Insert(onConflict = REPLACE)
    void insert(ScheduleWidgetCategoryEntity... entitys);

    @Delete
    void delete(ScheduleWidgetCategoryEntity entity);

    @Query("DELETE FROM schedule_widget_category")
    void deleteAll();

    @Query("SELECT * FROM schedule_widget_category")
    List<ScheduleWidgetCategoryEntity> getAll();

    /**
     * One content_id can have several rows, so this returns a list, which is empty when nothing
     * matches.
     */
    @Query("SELECT * FROM schedule_widget_category WHERE content_id=:content_id")
    List<ScheduleWidgetCategoryEntity> getByContentId(int content_id);
}
