/*
 * Declares reads and writes for contents_info, keyed by content_id: a batch insert that replaces
 * clashing rows, deletion of one entity, deletion of every row, and lookups of a whole row or just
 * its title.
 */
package jp.co.calsazo.eventos.db.base.dao;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import jp.co.calsazo.eventos.db.base.entity.ContentsInfoEntity;

@Dao
public interface ContentsInfoDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(ContentsInfoEntity... entityInfo);

    @Delete
    void delete(ContentsInfoEntity info);

    @Query("DELETE FROM contents_info")
    void deleteAll();

    @Query("SELECT * FROM contents_info WHERE content_id=:content_id")
    ContentsInfoEntity getById(int content_id);

    @Query("SELECT title FROM contents_info WHERE content_id=:content_id")
    String getTitleById(int content_id);

}
