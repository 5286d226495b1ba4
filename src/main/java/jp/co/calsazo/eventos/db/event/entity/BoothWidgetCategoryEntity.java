/*
 * Room entity linking a widget's content_id to category_id values; several rows may share a
 * content_id.
 */
package jp.co.calsazo.eventos.db.event.entity;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

@Entity(tableName = "booth_widget_category")
public class BoothWidgetCategoryEntity {

    /**
     * With autoGenerate, a pk_id left at 0 is assigned a new id on insert.
     */
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "pk_id")
    public int pk_id;

    @ColumnInfo(name = "content_id")
    public int content_id;

    @ColumnInfo(name = "category_id")
    public int category_id;

}
