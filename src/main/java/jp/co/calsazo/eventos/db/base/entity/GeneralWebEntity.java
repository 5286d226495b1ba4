/*
 * Maps general_web, which links a general_web_id and its body text to a content_id. SQLite assigns
 * pk_id.
 */
package jp.co.calsazo.eventos.db.base.entity;

import androidx.room.ColumnInfo;
import androidx.room.Embedded;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

@Entity(tableName = "general_web")
public class GeneralWebEntity {
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "pk_id")
    public int pk_id;

    @ColumnInfo(name = "general_web_id")
    public int general_web_id;

    /**
     * Embedded without a prefix, so body becomes a plain column of general_web. If items is null
     * on insert, body is stored as NULL.
     */
    @Embedded
    public Items items;

    @ColumnInfo(name = "content_id")
    public int content_id;

    public static class Items {
        @ColumnInfo(name = "body")
        public String body;
    }
}
