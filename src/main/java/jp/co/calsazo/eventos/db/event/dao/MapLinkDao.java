/*
 * Declares storage access for map link data in two tables: base rows, read one per content id, and
 * content rows. Content rows can be read per content id, or narrowed to one division through
 * division_ref, and both reads return them in ascending priority. Inserts replace conflicting
 * rows, and each table can be cleared on its own.
 */
package jp.co.calsazo.eventos.db.event.dao;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import java.util.List;

import jp.co.calsazo.eventos.db.event.entity.MapLinkBaseEntity;
import jp.co.calsazo.eventos.db.event.entity.MapLinkContentsEntity;

@Dao
public interface MapLinkDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertBase(MapLinkBaseEntity... data);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(MapLinkContentsEntity... data);

    @Delete
    void delete(MapLinkBaseEntity data);

    @Delete
    void delete(MapLinkContentsEntity data);

    @Query("SELECT * FROM map_link_contents")
    List<MapLinkContentsEntity> getAll();

    /**
     * Returns a single base row; when no row matches the content id, the result is null.
     */
    @Query("SELECT * FROM map_link_base WHERE content_id=:content_id")
    MapLinkBaseEntity getBase(int content_id);

    @Query("SELECT * FROM map_link_contents WHERE content_id=:content_id ORDER BY priority ASC")
    List<MapLinkContentsEntity> getByContentId(int content_id);

    @Query("DELETE FROM map_link_base")
    void deleteAllBase();

    @Query("DELETE FROM map_link_contents")
    void deleteAll();

    /**
     * Keeps only content rows whose content id and map_link_contents_id pair appears in
     * division_ref for the given division. Duplicate division_ref rows give duplicate results.
     */
    @Query("SELECT mlc.* FROM map_link_contents mlc INNER JOIN division_ref dr ON mlc.content_id = dr.content_id AND mlc.map_link_contents_id = dr.detail_id WHERE mlc.content_id=:content_id AND dr.division_id=:division_id ORDER BY mlc.priority ASC")
    List<MapLinkContentsEntity> getByContentIdAndDivisionId(int content_id, int division_id);
}
