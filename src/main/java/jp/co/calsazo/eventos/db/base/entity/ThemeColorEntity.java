/*
 * Maps theme_color, a single-column table whose non-null items string is the primary key.
 */
package jp.co.calsazo.eventos.db.base.entity;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

@Entity(tableName = "theme_color")
public class ThemeColorEntity {
    @NonNull
    @PrimaryKey
    @ColumnInfo(name = "items")
    public String items;
}
