/*
 * Room entity for search history, with one row per pair of content_id and search text and an
 * updated_at timestamp.
 */
package jp.co.calsazo.eventos.db.event.entity;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;

@Entity(tableName = "live_map_search_history", primaryKeys = {"content_id", "text"})
public final class LiveMapSearchHistoryEntity {
    @ColumnInfo(name = "content_id")
    public int content_id;
    // The text column is part of the primary key, so it is marked @NonNull and given a non-null
    // default.
    @NonNull
    @ColumnInfo(name = "text")
    public String text = "";
    @ColumnInfo(name = "updated_at")
    public long updated_at;
}
