/*
 * Declares web_link access: all rows, every row for one content id, one row by web_link_id,
 * insert-or-replace of a batch, single delete and delete-all.
 */
package jp.co.calsazo.eventos.db.base.dao;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import java.util.List;

import jp.co.calsazo.eventos.db.base.entity.WebLinkEntity;

@Dao
public interface WebLinkDao {
    @Query("SELECT * FROM web_link")
    List<WebLinkEntity> getAll();

    /**
     * This returns a list because several rows may carry the same content_id.
     */
    @Query("SELECT * FROM web_link WHERE content_id=:content_id")
    List<WebLinkEntity> getByContentId(int content_id);
    @Query("SELECT * FROM web_link WHERE web_link_id=:id")
    WebLinkEntity getById(int id);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(WebLinkEntity... entity);
    @Delete
    void delete(WebLinkEntity entity);
    @Query("DELETE FROM web_link")
    void deleteAll();
}
