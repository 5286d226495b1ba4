/*
 * Room entity recording the image_updated_at string for each floor, one row per live_map_floor_id
 * since that is the key.
 */
package jp.co.calsazo.eventos.db.event.entity;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * フロアー画像のダウンロード用エンティティー
 */
@Entity(tableName = "live_map_floor_download")
public class LiveMapFloorDownloadEntity {

    @PrimaryKey
    @ColumnInfo(name = "live_map_floor_id")
    public int live_map_floor_id;

    @ColumnInfo(name = "image_updated_at")
    public String image_updated_at;

}
