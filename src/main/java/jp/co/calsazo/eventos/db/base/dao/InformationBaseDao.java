/*
 * Declares Room access to information_base: read all rows or one by content_id, insert with
 * replace on conflict, delete one entity by its key, or clear the table.
 */
package jp.co.calsazo.eventos.db.base.dao;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import java.util.List;

import jp.co.calsazo.eventos.db.base.entity.InformationBaseEntity;

/**
 * @package: jp.co.calsazo.eventos.db.base.dao
 * @class: InformationBaseDao
 */
@Dao
public interface InformationBaseDao {

    //Select Queries
    @Query("SELECT * FROM information_base")
    List<InformationBaseEntity> getAll();

    /**
     * Yields a single entity rather than a list. The implementation in this package returns null
     * when no row has that content_id.
     */
    @Query("SELECT * FROM information_base WHERE content_id=:content_id")
    InformationBaseEntity getByContentId(int content_id);

    //DML
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(InformationBaseEntity... record);

    @Delete
    void delete(InformationBaseEntity dao_info);

    @Query("DELETE FROM information_base")
    void deleteAll();

}
