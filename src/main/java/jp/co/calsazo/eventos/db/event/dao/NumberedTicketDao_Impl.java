/*
 * Implements the numbered_ticket access methods on a RoomDatabase, using prebuilt insert and
 * delete adapters and a shared statement that clears the table. Each write runs in its own
 * transaction, which commits only if the adapter or statement finishes without throwing. Reads
 * acquire a pooled query and map cursor rows into NumberedTicketEntity objects through column
 * indexes looked up by name. Both the cursor and the query are released in finally.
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

import java.util.ArrayList;
import java.util.List;

import jp.co.calsazo.eventos.db.event.entity.NumberedTicketEntity;

public final class NumberedTicketDao_Impl implements NumberedTicketDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter __insertionAdapterOfNumberedTicketEntity;

  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfNumberedTicketEntity;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public NumberedTicketDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfNumberedTicketEntity = new EntityInsertionAdapter<NumberedTicketEntity>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns a pk_id of 0 into NULL so that the database assigns the key. An
        // entity with pk_id 0 becomes a new row, while one with pk_id 7 replaces any existing row
        // 7. The entity passed in still holds pk_id 0 afterwards.
        return "INSERT OR REPLACE INTO `numbered_ticket`(`pk_id`,`content_id`,`url`) VALUES (nullif(?, 0),?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, NumberedTicketEntity value) {
        stmt.bindLong(1, value.pk_id);
        stmt.bindLong(2, value.content_id);
        // A null url is stored as SQL NULL, because bindString cannot take null.
        if (value.url == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.url);
        }
      }
    };
    this.__deletionAdapterOfNumberedTicketEntity = new EntityDeletionOrUpdateAdapter<NumberedTicketEntity>(__db) {
      @Override
      public String createQuery() {
        // Deletion matches on pk_id alone, so the entity's content_id and url play no part. A
        // pk_id with no row deletes nothing and raises no error.
        return "DELETE FROM `numbered_ticket` WHERE `pk_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, NumberedTicketEntity value) {
        stmt.bindLong(1, value.pk_id);
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM numbered_ticket";
        return _query;
      }
    };
  }

  @Override
  public void insert(NumberedTicketEntity... numberedTicketEntities) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfNumberedTicketEntity.insert(numberedTicketEntities);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(NumberedTicketEntity numberedTicketEntity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle binds the entity's pk_id into the DELETE and runs it inside the transaction begun
      // above.
      __deletionAdapterOfNumberedTicketEntity.handle(numberedTicketEntity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // The statement is acquired before the transaction and released in finally after it ends. It
    // goes back for reuse even if the delete throws.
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
  public List<NumberedTicketEntity> getAll() {
    final String _sql = "SELECT * FROM numbered_ticket";
    // No arguments are bound, so the pooled query is acquired with zero slots. The SQL has no
    // ORDER BY, so rows arrive in no guaranteed order.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      final int _cursorIndexOfPkId = CursorUtil.getColumnIndexOrThrow(_cursor, "pk_id");
      final int _cursorIndexOfContentId = CursorUtil.getColumnIndexOrThrow(_cursor, "content_id");
      final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
      final List<NumberedTicketEntity> _result = new ArrayList<NumberedTicketEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final NumberedTicketEntity _item;
        _item = new NumberedTicketEntity();
        _item.pk_id = _cursor.getInt(_cursorIndexOfPkId);
        _item.content_id = _cursor.getInt(_cursorIndexOfContentId);
        _item.url = _cursor.getString(_cursorIndexOfUrl);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public NumberedTicketEntity getByContentId(int content_id) {
    final String _sql = "SELECT * FROM numbered_ticket WHERE content_id=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, content_id);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      final int _cursorIndexOfPkId = CursorUtil.getColumnIndexOrThrow(_cursor, "pk_id");
      final int _cursorIndexOfContentId = CursorUtil.getColumnIndexOrThrow(_cursor, "content_id");
      final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
      final NumberedTicketEntity _result;
      // Only the first row is read. If several rows share this content_id, which one is returned
      // is not fixed, because the query has no ORDER BY. No matching row gives null.
      if(_cursor.moveToFirst()) {
        _result = new NumberedTicketEntity();
        _result.pk_id = _cursor.getInt(_cursorIndexOfPkId);
        _result.content_id = _cursor.getInt(_cursorIndexOfContentId);
        _result.url = _cursor.getString(_cursorIndexOfUrl);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
