/*
 * Room entity for tweet_marquee, one row per content_id, storing data and status strings, a
 * quantity, a hash tag and a feed url.
 */
package jp.co.calsazo.eventos.db.event.entity;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

@Entity(tableName = "tweet_marquee")
public class TweetMarqueeEntity {

    @PrimaryKey
    @ColumnInfo(name = "content_id")
    public int content_id;

    @ColumnInfo(name = "data")
    public String data;

    @ColumnInfo(name = "status")
    public String status;

    @ColumnInfo(name = "quantity")
    public int quantity;

    @ColumnInfo(name = "hash_tag")
    public String hash_tag;

    @ColumnInfo(name = "feed_url")
    public String feed_url;
}
