/*
 * Room data access interface for favorite_contents: list all rows, look one up by its id, list
 * those for one content id, insert with replace, delete one, or clear the table.
 */
package jp.co.calsazo.eventos.db.event.dao;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import java.util.List;

import jp.co.calsazo.eventos.db.event.entity.FavoriteContentsEntity;

@Dao
public interface FavoriteContentsDao {
    @Query("SELECT * FROM favorite_contents")
    List<FavoriteContentsEntity> getAll();

    @Query("SELECT * FROM favorite_contents WHERE favorite_contents_id=:favorite_contents_id")
    FavoriteContentsEntity getById(int favorite_contents_id);

    /**
     * Returns a list because several favorites may share one content_id.
     */
    @Query("SELECT * FROM favorite_contents WHERE content_id=:content_id")
    List<FavoriteContentsEntity> getByContentId(int content_id);

    /**
     * A row clashing with a stored key is replaced rather than rejected.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(FavoriteContentsEntity... contents);

    @Delete
    void delete(FavoriteContentsEntity content);

    @Query("DELETE FROM favorite_contents")
    void deleteAll();

}
