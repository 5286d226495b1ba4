/*
 * Declares the tweet_marquee operations: upsert and delete of any number of entities, clearing the
 * table, and lookup of one row by content_id, which returns null when nothing matches.
 */
package jp.co.calsazo.eventos.db.event.dao;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import jp.co.calsazo.eventos.db.event.entity.TweetMarqueeEntity;

@Dao
public interface TweetMarqueeDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(TweetMarqueeEntity... tweetMarqueeList);

    @Delete
    void delete(TweetMarqueeEntity... tweetMarqueeList);

    @Query("DELETE FROM tweet_marquee")
    void deleteAll();

    @Query("SELECT * FROM tweet_marquee  WHERE content_id = :content_id")
    TweetMarqueeEntity getById(int content_id);
}
