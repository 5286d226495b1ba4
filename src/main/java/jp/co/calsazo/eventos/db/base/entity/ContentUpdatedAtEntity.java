/*
 * Maps a one-column table whose non-null string is its own primary key, so each distinct value is
 * a separate row.
 */
package jp.co.calsazo.eventos.db.base.entity;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

@Entity(tableName = "content_updated_at")
public class ContentUpdatedAtEntity {
    @NonNull
    @PrimaryKey
    @ColumnInfo(name = "content_updated_at")
    public String content_updated_at;
}
