/*
 * Maps information_base, which holds list display settings (a title and two visibility flags)
 * keyed by content_id.
 */
package jp.co.calsazo.eventos.db.base.entity;

import androidx.room.ColumnInfo;
import androidx.room.Embedded;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

@Entity(tableName = "information_base")
public class InformationBaseEntity {
    @PrimaryKey
    @ColumnInfo(name = "content_id")
    public int content_id;

    /**
     * Embedded without a prefix, so the columns keep their list_ names in the same table. The
     * nested class named List hides java.util.List in this file.
     */
    @Embedded
    public List list = new List();

    public static class List {
        @ColumnInfo(name = "list_title")
        public String title;

        @ColumnInfo(name = "list_date_visible")
        public boolean date_visible;

        @ColumnInfo(name = "list_thumbnail_visible")
        public boolean thumbnail_visible;
    }
}
