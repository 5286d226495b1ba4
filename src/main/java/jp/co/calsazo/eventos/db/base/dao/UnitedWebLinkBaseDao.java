/*
 * Room interface for the united_web_link_base table: replacing batch insert, single delete, delete
 * of all rows, a full list read and a lookup by content_id.
 */
package jp.co.calsazo.eventos.db.base.dao;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import java.util.List;

import jp.co.calsazo.eventos.db.base.entity.UnitedWebLinkBaseEntity;

@Dao
public interface UnitedWebLinkBaseDao {
	@Insert(onConflict = OnConflictStrategy.REPLACE)
	void insert(UnitedWebLinkBaseEntity... items);

	@Delete
	void delete(UnitedWebLinkBaseEntity items);

	@Query("DELETE FROM united_web_link_base")
	void deleteAll();

	@Query("SELECT * FROM united_web_link_base")
	List<UnitedWebLinkBaseEntity> getAll();

	/**
	 * Yields null when no row matches; with several matches only one entity is returned.
	 */
	@Query("SELECT * FROM united_web_link_base WHERE content_id=:content_id")
	UnitedWebLinkBaseEntity getByContentId(int content_id);
}
