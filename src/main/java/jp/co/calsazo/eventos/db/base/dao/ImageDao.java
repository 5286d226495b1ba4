/*
 * Declares the Room queries over the images table: list every row, look up one filename by
 * image_uri, insert with replace on conflict, and delete one entity or all rows.
 */
package jp.co.calsazo.eventos.db.base.dao;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import java.util.List;

import jp.co.calsazo.eventos.db.base.entity.ImageEntity;

/**
 * @package: jp.co.calsazo.eventos.db.base.dao
 * @class: ImageDao
 */
@Dao
public interface ImageDao {

    //Select Queries
    @Query("SELECT * FROM images")
    List<ImageEntity> getAll();

    /**
     * Returns null both when no row matches and when the matching row's filename is NULL.
     */
    @Query("SELECT filename FROM images WHERE image_uri = :image_uri")
    String getByImageUri(String image_uri);

    //DML
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(ImageEntity... record);

    @Delete
    void delete(ImageEntity dao_info);

    @Query("DELETE FROM images")
    void deleteAll();

}
