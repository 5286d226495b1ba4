/*
 * Declares Room operations on the digest table: insert that replaces on conflict, delete of one
 * entity, delete of all rows, and lookup by content_id.
 */
package jp.co.calsazo.eventos.db.event.dao;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import jp.co.calsazo.eventos.db.event.entity.DigestEntity;

@Dao
public interface DigestDao {

	@Insert(onConflict = OnConflictStrategy.REPLACE)
	void insert(DigestEntity... entities);

	@Delete
	void delete(DigestEntity entity);

	@Query("DELETE FROM digest")
	void deleteAll();

	@Query("SELECT * FROM digest WHERE content_id=:content_id")
	DigestEntity getById(int content_id);
}
