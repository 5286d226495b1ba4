/*
 * Room entity for division, with one row per division_id holding a priority and a name.
 */
package jp.co.calsazo.eventos.db.event.entity;

import androidx.room.ColumnInfo;
import androidx.room.Embedded;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

@Entity(tableName = "division")
public class DivisionEntity {

    @PrimaryKey
    @ColumnInfo(name = "division_id")
    public int division_id;

    @ColumnInfo(name = "priority")
    public int priority;

    @Embedded
    public Items items;

    public static class Items {
        @ColumnInfo(name = "name")
        public String name;
    }

}
