/*
 * Room table of display settings for a browsing-history list, one row per caller-supplied
 * content_id: a title plus four flags choosing which event fields each entry shows.
 */
package jp.co.calsazo.eventos.db.portal.entity;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

@Entity(tableName = "portal_event_browsing_history_list")
public class PortalEventBrowsingHistoryListEntity {

    @PrimaryKey
    @ColumnInfo(name = "content_id")
    public int content_id;

    @ColumnInfo(name = "title")
    public String title;

    @ColumnInfo(name = "name_visible")
    public boolean name_visible;

    @ColumnInfo(name = "explanation_visible")
    public boolean explanation_visible;

    @ColumnInfo(name = "holding_period_visible")
    public boolean holding_period_visible;

    @ColumnInfo(name = "thumbnail_visible")
    public boolean thumbnail_visible;
}
