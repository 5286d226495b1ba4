/*
 * Room table keeping, per caller-supplied content_id, only the place_holder text for a search
 * widget.
 */
package jp.co.calsazo.eventos.db.portal.entity;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

@Entity(tableName = "portal_event_search_widget")
public class PortalEventSearchWidgetEntity {

    @PrimaryKey
    @ColumnInfo(name = "content_id")
    public int content_id;

    @ColumnInfo(name = "place_holder")
    public String place_holder;
}
