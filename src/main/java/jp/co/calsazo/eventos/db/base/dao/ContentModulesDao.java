/*
 * Declares Room access to the content_modules table, which pairs content ids with module ids. It
 * offers writes that replace conflicting rows or clear the table, and lookups by either id or
 * both.
 */
package jp.co.calsazo.eventos.db.base.dao;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import java.util.List;

import jp.co.calsazo.eventos.db.base.entity.ContentModulesEntity;

@Dao
public interface ContentModulesDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(ContentModulesEntity... user);

    @Delete
    void delete(ContentModulesEntity user);

    @Query("DELETE FROM content_modules")
    void deleteAll();

    /**
     * Returns a single entity, so when several rows share the content_id only one comes back, and
     * null when none match.
     */
    @Query("SELECT * FROM content_modules WHERE content_id=:content_id")
    ContentModulesEntity getByContentId(int content_id);

    @Query("SELECT * FROM content_modules WHERE content_id=:content_id AND module_id=:module_id")
    ContentModulesEntity getByContentModuleId(int content_id, int module_id);

    @Query("SELECT * FROM content_modules WHERE module_id=:module_id")
    List<ContentModulesEntity> getByModuleId(int module_id);
}
