/*
 * Declares reads and writes for the place table, including a query for the places that
 * live_map_spot rows link to.
 */
package jp.co.calsazo.eventos.db.event.dao;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import java.util.List;

import jp.co.calsazo.eventos.db.event.entity.PlaceEntity;

@Dao
public interface PlaceDao {

    @Query("SELECT * FROM place ORDER BY priority asc")
    List<PlaceEntity> getAll();

    @Query("SELECT * FROM place WHERE place_id=:place_id")
    PlaceEntity getByPlaceId(int place_id);

    /**
     * A place is kept when at least one live_map_spot of type 'Place' has a connection_id equal to
     * its place_id. EXISTS returns each such place once, even when several spots point at it.
     */
    @Query("SELECT place.* FROM place WHERE exists ( " +
            "\tSELECT 1 FROM live_map_spot WHERE " +
            "\tplace.place_id = live_map_spot.connection_id " +
            "\tAND live_map_spot.connection_id IS NOT NULL " +
            "\tAND live_map_spot.type = 'Place' ) ORDER BY place.priority ASC ")
    public List<PlaceEntity> getPlaceByLivemap();

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(PlaceEntity... placeEntities);

    @Delete
    void delete(PlaceEntity placeEntity);

    @Query("DELETE FROM place")
    void deleteAll();
}
