/*
 * Room entity marking a favourite; module_id, content_id and detail_id together form the key, so
 * each triple is stored at most once, with an int update_date.
 */
package jp.co.calsazo.eventos.db.event.entity;

import androidx.room.ColumnInfo;
import androidx.room.Entity;

@Entity(
        tableName = "favorite",
        primaryKeys = {"module_id", "content_id", "detail_id"}
)
public class FavoriteEntity {
    @ColumnInfo(name = "module_id")
    public int module_id;
    @ColumnInfo(name = "content_id")
    public int content_id;
    @ColumnInfo(name = "detail_id")
    public int detail_id;
    @ColumnInfo(name = "update_date")
    public int update_date;
}
