/*
 * Declares Room operations on the information_widget table: insert-or-replace, delete by entity,
 * delete all, and reads.
 */
package jp.co.calsazo.eventos.db.base.dao;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import java.util.List;

import jp.co.calsazo.eventos.db.base.entity.InformationWidgetEntity;

@Dao
public interface InformationWidgetDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(InformationWidgetEntity... entities);

    @Delete
    void delete(InformationWidgetEntity entity);

    @Query("DELETE FROM information_widget")
    void deleteAll();

    @Query("SELECT * FROM information_widget")
    List<InformationWidgetEntity> getAll();

    /**
     * Returns a single entity: the first matching row, or null when none matches.
     */
    @Query("SELECT * FROM information_widget WHERE content_id=:content_id")
    InformationWidgetEntity getByContentId(final int content_id);
}
