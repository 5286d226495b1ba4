/*
 * Room table holding one share_enable flag per content_id; a second row with the same id conflicts
 * on the primary key.
 */
package jp.co.calsazo.eventos.db.base.entity;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

@Entity(tableName = "web_link_base")
public class WebLinkBaseEntity {

    @PrimaryKey
    @ColumnInfo(name = "content_id")
    public int content_id;

    @ColumnInfo(name = "share_enable")
    public boolean share_enable;
}
