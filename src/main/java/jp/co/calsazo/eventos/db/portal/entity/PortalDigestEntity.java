/*
 * Room table holding one content string per content_id; the key is supplied by the caller, so two
 * rows can never share a content_id.
 */
package jp.co.calsazo.eventos.db.portal.entity;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

@Entity(tableName = "portal_digest")
public class PortalDigestEntity {
    @PrimaryKey
    @ColumnInfo(name = "content_id")
    public int content_id;

    @ColumnInfo(name = "content")
    public String content;
}
