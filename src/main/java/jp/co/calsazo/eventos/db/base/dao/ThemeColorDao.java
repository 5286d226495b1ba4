/*
 * Room interface for the theme_color table: replacing insert, delete of every row, and a read of
 * at most one row, null if empty.
 */
package jp.co.calsazo.eventos.db.base.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import jp.co.calsazo.eventos.db.base.entity.ThemeColorEntity;

@Dao
public interface ThemeColorDao {
	@Insert(onConflict = OnConflictStrategy.REPLACE)
	void insert(ThemeColorEntity value);

	@Query("DELETE FROM theme_color")
	void deleteAll();

	@Query("SELECT * FROM theme_color LIMIT 1")
	ThemeColorEntity get();
}
