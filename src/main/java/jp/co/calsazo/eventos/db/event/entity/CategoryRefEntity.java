/*
 * Room join table tying a detail_id and content_id to a category_id; the triple is the key, so
 * each pairing is stored once, and category_id is indexed.
 */
package jp.co.calsazo.eventos.db.event.entity;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.Index;

@Entity(
        tableName = "category_ref",
        primaryKeys = {"detail_id", "category_id", "content_id"},
        indices = @Index("category_id")
)
public class CategoryRefEntity {
    @ColumnInfo(name = "detail_id")
    public int detail_id;
    @ColumnInfo(name = "category_id")
    public int category_id;
    @ColumnInfo(name = "content_id")
    public int content_id;
}
