/*
 * Declares Room access to the united_web_link_widget table. It reads all rows or the row for one
 * content_id, replaces rows on insert conflict, and deletes one row or all rows.
 */
package jp.co.calsazo.eventos.db.base.dao;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import java.util.List;

import jp.co.calsazo.eventos.db.base.entity.UnitedWebLinkWidgetEntity;

@Dao
public interface UnitedWebLinkWidgetDao {
    @Query("SELECT * FROM united_web_link_widget")
    List<UnitedWebLinkWidgetEntity> getAll();

    /**
     * Returns a single entity, which is null when no row matches.
     */
    @Query("SELECT * FROM united_web_link_widget WHERE content_id=:content_id")
    UnitedWebLinkWidgetEntity getByContentId(int content_id);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(UnitedWebLinkWidgetEntity... entity);

    @Delete
    void delete(UnitedWebLinkWidgetEntity entity);

    @Query("DELETE FROM united_web_link_widget")
    void deleteAll();
}
