/*
 * Room entity for category, with one row per category_id holding a priority and a name.
 */
package jp.co.calsazo.eventos.db.event.entity;

import androidx.room.ColumnInfo;
import androidx.room.Embedded;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

@Entity(tableName = "category")
public class CategoryEntity {

    @PrimaryKey
    @ColumnInfo(name = "category_id")
    public int category_id;

    @ColumnInfo(name = "priority")
    public int priority;

    @Embedded
    public Items items;

    public static class Items {
        @ColumnInfo(name = "name")
        public String name;
    }

}
