/*
 * Declares the lookup by content_id, the full listing, the replacing insert, the single delete and
 * the clearing of sns_widget rows.
 */
package jp.co.calsazo.eventos.db.event.dao;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import java.util.List;

import jp.co.calsazo.eventos.db.event.entity.SnsWidgetEntity;

@Dao
public interface SnsWidgetDao {

  /**
   * Returns null when no row has the given content_id.
   */
  @Query("SELECT * FROM sns_widget WHERE content_id=:content_id")
  SnsWidgetEntity getByContentId(int content_id);

  @Query("SELECT * FROM sns_widget")
  List<SnsWidgetEntity> getAll();

  /**
   * A conflicting row is replaced rather than rejected.
   */
  @Insert(onConflict = OnConflictStrategy.REPLACE)
  void insert(SnsWidgetEntity... snsWidget);

  @Delete
  void delete(SnsWidgetEntity snsWidget);

  @Query("DELETE FROM sns_widget")
  void deleteAll();
}
