/*
 * Room row linking one event to a pickup content_id. PORTAL_PICKUP_EVENT_FROM joins it to
 * portal_event, keeps rows that are visible and inside their public window, and sorts them by
 * priority.
 */
package jp.co.calsazo.eventos.db.portal.entity;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.Index;
import androidx.room.PrimaryKey;

/**
 * Index over priority then content_id, the two columns the pickup queries sort and filter on.
 */
@Entity(tableName = "portal_pickup", indices = {@Index(value = {"priority", "content_id"})})
public class PortalPickupEntity {
    @PrimaryKey
    @ColumnInfo(name = "portal_pickup_id")
    public int portal_pickup_id;

    @ColumnInfo(name = "event_id")
    public int event_id;

    // Nullable; in ascending order SQLite puts rows with a null priority first.
    @ColumnInfo(name = "priority")
    public Integer priority;

    @ColumnInfo(name = "content_id")
    public int content_id;

    @ColumnInfo(name = "visible")
    public boolean visible;

    // Ignored by Room, so it is neither stored in nor read from the table.
    @Ignore
    public int public_period;

    // A null bound is open; both bounds are compared against :systemTime inclusively.
    @ColumnInfo(name = "public_start")
    public Long public_start;

    @ColumnInfo(name = "public_end")
    public Long public_end;
}
