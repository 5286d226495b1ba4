/*
 * Room join table tying a detail_id and content_id to a division_id; the triple is the key, so
 * each pairing is stored once, and division_id is indexed.
 */
package jp.co.calsazo.eventos.db.event.entity;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.Index;

@Entity(
        tableName = "division_ref",
        primaryKeys = {"detail_id", "division_id", "content_id"},
        indices = @Index("division_id")
)
public class DivisionRefEntity {

    @ColumnInfo(name = "detail_id")
    public int detail_id;

    @ColumnInfo(name = "division_id")
    public int division_id;

    @ColumnInfo(name = "content_id")
    public int content_id;

}
