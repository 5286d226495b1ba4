/*
 * Declares Room access to the link table: inserts that replace on conflict, single and bulk
 * delete, and lookup of one content's links sorted by ascending priority.
 */
package jp.co.calsazo.eventos.db.event.dao;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.Query;

import java.util.List;

import jp.co.calsazo.eventos.db.event.entity.LinkEntity;

@Dao
public interface LinkDao {
    @Insert(onConflict = 1)
    void insert(LinkEntity... link);

    @Delete
    void delete(LinkEntity link);

    @Query("DELETE FROM link")
    void deleteAll();

    @Query("SELECT * FROM link WHERE content_id=:content_id order by priority asc")
    List<LinkEntity> getByContentId(int content_id);
}
