/*
 * Declares access to the tab table, whose read returns at most one row.
 */
package jp.co.calsazo.eventos.db.event.dao;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import jp.co.calsazo.eventos.db.event.entity.TabEntity;

@Dao
public interface TabDao {

  /**
   * LIMIT 1 returns an arbitrary single row, or null when the table is empty.
   */
  @Query("SELECT * FROM tab LIMIT 1")
  TabEntity getTab();

  @Insert(onConflict = OnConflictStrategy.REPLACE)
  void insert(TabEntity... tab);

  @Delete
  void delete(TabEntity tab);

  @Query("DELETE FROM tab")
  void deleteAll();
}
