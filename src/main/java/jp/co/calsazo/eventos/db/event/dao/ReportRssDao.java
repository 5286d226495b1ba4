/*
 * Declares the data access operations on the report_rss table. Inserts replace a row whose key
 * already exists, deletes take any number of entities, and reads look up one row by content_id.
 */
package jp.co.calsazo.eventos.db.event.dao;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import jp.co.calsazo.eventos.db.event.entity.ReportRssEntity;

@Dao
public interface ReportRssDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(ReportRssEntity... reportRssEntities);

    @Delete
    void delete(ReportRssEntity... reportRssEntities);

    /**
     * Changes only the xml column of the matching row and leaves url untouched. If no row has that
     * content_id, nothing changes.
     */
    @Query("UPDATE report_rss SET xml =:xml WHERE content_id=:content_id")
    void updateXml(int content_id, String xml);

    @Query("DELETE FROM report_rss")
    void deleteAll();

    @Query("SELECT * FROM report_rss  WHERE " +
            "content_id = :content_id")
    ReportRssEntity getById(int content_id);
}
