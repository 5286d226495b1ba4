/*
 * Declares the passcode table operations: inserts that replace on conflict, single and full
 * deletion, and reading one row.
 */
package jp.co.calsazo.eventos.db.base.dao;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import jp.co.calsazo.eventos.db.base.entity.PasscodeEntity;

@Dao
public interface PasscodeDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    public void insert(PasscodeEntity... items);

    @Delete
    public void delete(PasscodeEntity item);

    @Query("DELETE FROM passcode")
    public void deleteAll();

    /**
     * Returns only the row with the smallest pk_id.
     */
    @Query("SELECT * FROM passcode order by pk_id limit 1")
    PasscodeEntity getAll();
}
