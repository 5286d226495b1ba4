/*
 * Room table of pickup list settings, one row per auto-numbered content_id. The List settings are
 * flattened into list_-prefixed columns.
 */
package jp.co.calsazo.eventos.db.portal.entity;

import androidx.room.ColumnInfo;
import androidx.room.Embedded;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

@Entity(tableName = "portal_pickup_base")
public class PortalPickupBaseEntity {
    /**
     * An insert with content_id 0 receives a fresh key from SQLite.
     */
    @PrimaryKey (autoGenerate = true)
    @ColumnInfo(name = "content_id")
    public int content_id;

    /**
     * No prefix is given, so column names come from the List fields' own annotations, which
     * already begin with list_. With no initialiser this field stays null until set.
     */
    @Embedded
    public List list;

    /**
     * This nested class hides java.util.List inside the file, so that interface would need its
     * full name here.
     */
    public static class List {
        @ColumnInfo(name = "list_title")
        public String title;

        @ColumnInfo(name = "list_name_visible")
        public boolean name_visible;

        @ColumnInfo(name = "list_explanation_visible")
        public boolean explanation_visible;

        @ColumnInfo(name = "list_holding_period_visible")
        public boolean holding_period_visible;

        @ColumnInfo(name = "list_thumbnail_visible")
        public boolean thumbnail_visible;
    }
}
