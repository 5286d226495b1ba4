/*
 * Declares the booth_widget operations Room carries out: replacing inserts, delete by entity,
 * clearing the table, and reads of all rows or of the row for one content id.
 */
package jp.co.calsazo.eventos.db.event.dao;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import java.util.List;

import jp.co.calsazo.eventos.db.event.entity.BoothWidgetEntity;

@Dao
public interface BoothWidgetDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(BoothWidgetEntity... entity);

    @Delete
    void delete(BoothWidgetEntity entity);

    @Query("DELETE FROM booth_widget")
    void deleteAll();

    @Query("SELECT * FROM booth_widget")
    List<BoothWidgetEntity> getAll();

    /**
     * Returns a single entity, or null when no row has this content id.
     */
    @Query("SELECT * FROM booth_widget WHERE content_id=:content_id")
    BoothWidgetEntity getByContentId(int content_id);
}
