/*
 * Implements the link table access on a RoomDatabase. It holds one insert adapter, one delete
 * adapter and one shared delete-all statement, built once in the constructor and reused by every
 * call. Each write runs its statement inside a transaction that is marked successful only after
 * the statement completes, so an exception rolls it back in endTransaction. The read binds the
 * content id into a pooled query and maps each cursor row into a LinkEntity with its nested Items,
 * which are stored flattened as the uri, text and inside_link columns.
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

import jp.co.calsazo.eventos.db.event.entity.LinkEntity;

public final class LinkDao_Impl implements LinkDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter __insertionAdapterOfLinkEntity;

  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfLinkEntity;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public LinkDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfLinkEntity = new EntityInsertionAdapter<LinkEntity>(__db) {
      @Override
      public String createQuery() {
        // A pk_id of 0 passes through nullif and reaches SQLite as NULL rather than as key 0. With
        // OR REPLACE, a row that collides on a key is overwritten instead of failing.
        return "INSERT OR REPLACE INTO `link`(`pk_id`,`content_id`,`link_id`,`priority`,`uri`,`text`,`inside_link`) VALUES (nullif(?, 0),?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, LinkEntity value) {
        stmt.bindLong(1, value.pk_id);
        stmt.bindLong(2, value.content_id);
        stmt.bindLong(3, value.link_id);
        stmt.bindLong(4, value.priority);
        final LinkEntity.Items _tmpItems = value.items;
        // A null items object writes NULL into all three of its columns. A present one always
        // writes inside_link as a number, so such a row never has all three columns NULL, and the
        // read side relies on that to tell the two cases apart.
        if (_tmpItems != null) {
          if (_tmpItems.uri == null) {
            stmt.bindNull(5);
          } else {
            stmt.bindString(5, _tmpItems.uri);
          }
          if (_tmpItems.text == null) {
            stmt.bindNull(6);
          } else {
            stmt.bindString(6, _tmpItems.text);
          }
          stmt.bindLong(7, _tmpItems.inside_link);
        } else {
          stmt.bindNull(5);
          stmt.bindNull(6);
          stmt.bindNull(7);
        }
      }
    };
    this.__deletionAdapterOfLinkEntity = new EntityDeletionOrUpdateAdapter<LinkEntity>(__db) {
      @Override
      public String createQuery() {
        // Rows are deleted by pk_id alone, so every other field of the passed entity is ignored.
        return "DELETE FROM `link` WHERE `pk_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, LinkEntity value) {
        stmt.bindLong(1, value.pk_id);
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM link";
        return _query;
      }
    };
  }

  @Override
  public void insert(LinkEntity... link) {
    // Room checks that this blocking call is not made inside a coroutine-based transaction before
    // it opens its own.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // All varargs entities are inserted in this single transaction, so a failure partway through
      // leaves none of them stored.
      __insertionAdapterOfLinkEntity.insert(link);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(LinkEntity link) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfLinkEntity.handle(link);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // The shared statement is acquired before the transaction and released only after the
    // transaction ends, in finally, so it goes back for reuse even when the delete throws.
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
  public List<LinkEntity> getByContentId(int content_id) {
    final String _sql = "SELECT * FROM link WHERE content_id=? order by priority asc";
    // Takes a query object from Room's pool, sized for one argument; it must be released in the
    // finally block below.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, content_id);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      final int _cursorIndexOfPkId = CursorUtil.getColumnIndexOrThrow(_cursor, "pk_id");
      final int _cursorIndexOfContentId = CursorUtil.getColumnIndexOrThrow(_cursor, "content_id");
      final int _cursorIndexOfLinkId = CursorUtil.getColumnIndexOrThrow(_cursor, "link_id");
      final int _cursorIndexOfPriority = CursorUtil.getColumnIndexOrThrow(_cursor, "priority");
      final int _cursorIndexOfUri = CursorUtil.getColumnIndexOrThrow(_cursor, "uri");
      final int _cursorIndexOfText = CursorUtil.getColumnIndexOrThrow(_cursor, "text");
      final int _cursorIndexOfInsideLink = CursorUtil.getColumnIndexOrThrow(_cursor, "inside_link");
      // When no rows match, the result is an empty list, never null.
      final List<LinkEntity> _result = new ArrayList<LinkEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final LinkEntity _item;
        final LinkEntity.Items _tmpItems;
        // Items is rebuilt when at least one of uri, text and inside_link is non-NULL. For
        // example, the columns ('a', NULL, 0) give an Items with uri "a", text null and
        // inside_link 0, while (NULL, NULL, NULL) leaves items null, mirroring the insert binding.
        if ( !(_cursor.isNull(_cursorIndexOfUri) && _cursor.isNull(_cursorIndexOfText) && _cursor.isNull(_cursorIndexOfInsideLink))) {
          _tmpItems = new LinkEntity.Items();
          _tmpItems.uri = _cursor.getString(_cursorIndexOfUri);
          _tmpItems.text = _cursor.getString(_cursorIndexOfText);
          _tmpItems.inside_link = _cursor.getInt(_cursorIndexOfInsideLink);
        } else  {
          _tmpItems = null;
        }
        _item = new LinkEntity();
        _item.pk_id = _cursor.getInt(_cursorIndexOfPkId);
        _item.content_id = _cursor.getInt(_cursorIndexOfContentId);
        _item.link_id = _cursor.getInt(_cursorIndexOfLinkId);
        _item.priority = _cursor.getInt(_cursorIndexOfPriority);
        _item.items = _tmpItems;
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed and the pooled statement released even when mapping a row throws.
      _cursor.close();
      _statement.release();
    }
  }
}
