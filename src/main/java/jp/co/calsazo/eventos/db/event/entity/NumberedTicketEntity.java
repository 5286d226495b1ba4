/*
 * Room entity for numbered_ticket, holding a url per row; content_id is not the key, so one
 * content_id may have several rows.
 */
package jp.co.calsazo.eventos.db.event.entity;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

@Entity(tableName = "numbered_ticket")
public class NumberedTicketEntity {

    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "pk_id")
    public int pk_id;

    @ColumnInfo(name = "content_id")
    public int content_id;

    @ColumnInfo(name = "url")
    public String url;
}
