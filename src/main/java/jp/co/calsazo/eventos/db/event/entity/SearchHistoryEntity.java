/*
 * Room entity for search_history, keyed by module_id plus search_text, so repeating a search in a
 * module targets the same row, which carries an int update_date.
 */
package jp.co.calsazo.eventos.db.event.entity;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;

@Entity(tableName = "search_history", primaryKeys = { "module_id", "search_text"})
public class SearchHistoryEntity {

    @ColumnInfo(name = "module_id")
    public int module_id;

    // Must not be null, because it is part of the primary key.
    @NonNull
    @ColumnInfo(name = "search_text")
    public String search_text;

    @ColumnInfo(name = "update_date")
    public int update_date;
}
