/*
 * Declares the reads and writes for the numbered_ticket table: listing every row, finding one by
 * content_id, inserting with replacement on conflict, deleting one entity, and clearing the table.
 */
package jp.co.calsazo.eventos.db.event.dao;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import java.util.List;

import jp.co.calsazo.eventos.db.event.entity.NumberedTicketEntity;

@Dao
public interface NumberedTicketDao {

    @Query("SELECT * FROM numbered_ticket")
    public List<NumberedTicketEntity> getAll();

    /**
     * Returns null when no row has this content_id.
     */
    @Query("SELECT * FROM numbered_ticket WHERE content_id=:content_id")
    public NumberedTicketEntity getByContentId(int content_id);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(NumberedTicketEntity... numberedTicketEntities);

    @Delete
    void delete(NumberedTicketEntity numberedTicketEntity);

    @Query("DELETE FROM numbered_ticket")
    void deleteAll();
}
