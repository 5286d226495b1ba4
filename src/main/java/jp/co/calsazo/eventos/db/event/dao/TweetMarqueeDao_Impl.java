/*
 * Implements the tweet_marquee operations by binding entity fields into SQLite statements through
 * Room. The constructor builds three writers once, and the write methods reuse them: an upsert of
 * all six columns, a delete keyed on content_id, and a statement that clears the table. Each write
 * method wraps its work in a transaction, so a batch either commits whole or rolls back. getById
 * binds its argument into a pooled query and maps at most one row into a new entity.
 */
package jp.co.calsazo.eventos.db.event.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import jp.co.calsazo.eventos.db.event.entity.TweetMarqueeEntity;

public final class TweetMarqueeDao_Impl implements TweetMarqueeDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter __insertionAdapterOfTweetMarqueeEntity;

  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfTweetMarqueeEntity;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public TweetMarqueeDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfTweetMarqueeEntity = new EntityInsertionAdapter<TweetMarqueeEntity>(__db) {
      @Override
      public String createQuery() {
        // bind fills the six placeholders in column order. A key clash replaces the existing row
        // rather than failing.
        return "INSERT OR REPLACE INTO `tweet_marquee`(`content_id`,`hash_tag`,`feed_url`,`quantity`,`status`,`data`) VALUES (?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, TweetMarqueeEntity value) {
        stmt.bindLong(1, value.content_id);
        // The four text fields may be null and are stored as SQL NULL. content_id and quantity are
        // bound as integers.
        if (value.hash_tag == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.hash_tag);
        }
        if (value.feed_url == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.feed_url);
        }
        stmt.bindLong(4, value.quantity);
        if (value.status == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.status);
        }
        if (value.data == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.data);
        }
      }
    };
    this.__deletionAdapterOfTweetMarqueeEntity = new EntityDeletionOrUpdateAdapter<TweetMarqueeEntity>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `tweet_marquee` WHERE `content_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, TweetMarqueeEntity value) {
        // Only content_id is bound, so deleting an entity removes whichever row has that
        // content_id, regardless of its other fields.
        stmt.bindLong(1, value.content_id);
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM tweet_marquee";
        return _query;
      }
    };
  }

  @Override
  public void insert(TweetMarqueeEntity... tweetMarqueeList) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // If any entity fails to insert, setTransactionSuccessful is skipped and endTransaction
      // rolls back those already written. For example, a failure on the third of three leaves none
      // stored.
      __insertionAdapterOfTweetMarqueeEntity.insert(tweetMarqueeList);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(TweetMarqueeEntity... tweetMarqueeList) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Runs the keyed delete once per array element inside the single transaction. An element
      // with no matching row affects zero rows and raises no error.
      __deletionAdapterOfTweetMarqueeEntity.handleMultiple(tweetMarqueeList);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // The statement is acquired before the transaction and released in the finally block after
    // endTransaction, so it returns for reuse even when the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public TweetMarqueeEntity getById(int content_id) {
    final String _sql = "SELECT * FROM tweet_marquee  WHERE content_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // Placeholder indexes start at 1, following SQLite's binding convention.
    _statement.bindLong(_argIndex, content_id);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      final int _cursorIndexOfContentId = CursorUtil.getColumnIndexOrThrow(_cursor, "content_id");
      final int _cursorIndexOfHashTag = CursorUtil.getColumnIndexOrThrow(_cursor, "hash_tag");
      final int _cursorIndexOfFeedUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "feed_url");
      final int _cursorIndexOfQuantity = CursorUtil.getColumnIndexOrThrow(_cursor, "quantity");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOfData = CursorUtil.getColumnIndexOrThrow(_cursor, "data");
      final TweetMarqueeEntity _result;
      // Returns null when no row matches. If several rows matched, only the first one yielded is
      // mapped.
      if(_cursor.moveToFirst()) {
        _result = new TweetMarqueeEntity();
        _result.content_id = _cursor.getInt(_cursorIndexOfContentId);
        _result.hash_tag = _cursor.getString(_cursorIndexOfHashTag);
        _result.feed_url = _cursor.getString(_cursorIndexOfFeedUrl);
        _result.quantity = _cursor.getInt(_cursorIndexOfQuantity);
        _result.status = _cursor.getString(_cursorIndexOfStatus);
        _result.data = _cursor.getString(_cursorIndexOfData);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // The cursor and the pooled query are freed even when a column lookup throws.
      _cursor.close();
      _statement.release();
    }
  }
}
