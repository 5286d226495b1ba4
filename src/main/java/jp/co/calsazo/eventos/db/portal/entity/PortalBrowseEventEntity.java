/*
 * Room table read by the browsing-history query, which joins it to portal_event on event_id and
 * sorts by browse_date; because event_id is the primary key, each event holds at most one row.
 */
package jp.co.calsazo.eventos.db.portal.entity;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

@Entity(tableName = "portal_browse_event")
public class PortalBrowseEventEntity {

    /**
     * With autoGenerate, an insert whose event_id is 0 is given a new key by SQLite instead of
     * that value.
     */
    @PrimaryKey  (autoGenerate = true)
    @ColumnInfo(name = "event_id")
    public int event_id;

    @ColumnInfo(name = "browse_date")
    public long browse_date;
}
