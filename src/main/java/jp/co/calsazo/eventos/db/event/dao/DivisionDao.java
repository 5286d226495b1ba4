/*
 * Declares Room operations on the division and division_ref tables: inserts that replace on
 * conflict and delete-all for each table, deletion of one division, and reads of divisions by
 * single id, by id set, or in full, plus references matching both a division and a content id.
 */
package jp.co.calsazo.eventos.db.event.dao;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import java.util.List;

import jp.co.calsazo.eventos.db.event.entity.DivisionEntity;
import jp.co.calsazo.eventos.db.event.entity.DivisionRefEntity;

@Dao
public interface DivisionDao {

	@Insert(onConflict = OnConflictStrategy.REPLACE)
	void insert(DivisionEntity... entities);

	@Delete
	void delete(DivisionEntity entity);

	@Query("DELETE FROM division")
	void deleteAll();

	@Query("DELETE FROM division_ref")
	void deleteAllRef();

	@Insert(onConflict = OnConflictStrategy.REPLACE)
	void insertRef(DivisionRefEntity... entities);

	@Query("SELECT * FROM division")
	List<DivisionEntity> getAll();

	@Query("SELECT * FROM division WHERE division_id=:division_id")
	DivisionEntity getByDivisionId(int division_id);

	/**
	 * Room expands the array into one placeholder per element; results come back sorted by
	 * ascending priority, not in array order.
	 */
	@Query("SELECT * FROM division WHERE division_id IN(:division_ids) order by priority asc")
	List<DivisionEntity> getByDivisionIds(int[] division_ids);

	@Query("SELECT * FROM division_ref WHERE division_id=:division_id AND content_id=:content_id")
	List<DivisionRefEntity> getRef(int division_id,int content_id);
}
