/*
 * Maps the chat_data_source table, where each content_id, as the primary key, has at most one key
 * string.
 */
package jp.co.calsazo.eventos.db.base.entity;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

@Entity(tableName = "chat_data_source")
public class ChatDataSourceEntity {
    @PrimaryKey
    @ColumnInfo(name = "content_id")
    public int content_id;

    @ColumnInfo(name = "key")
    public String key;
}
