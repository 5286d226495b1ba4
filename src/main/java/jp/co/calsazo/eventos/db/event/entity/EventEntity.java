/*
 * Room entity for the events table: one row per event, with a pk_id key that SQLite assigns when 0
 * is inserted, a name and an integer code.
 */
package jp.co.calsazo.eventos.db.event.entity;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

@Entity(tableName = "events")
public class EventEntity {

    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "pk_id")
    public int pk_id;

    @ColumnInfo(name = "name")
    public String name;

    @ColumnInfo(name = "code")
    public int code;
}
