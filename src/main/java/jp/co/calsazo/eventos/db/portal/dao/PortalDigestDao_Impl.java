/*
 * Maps portal_digest rows, each a content_id with nullable text content, to and from entities over
 * a RoomDatabase. The constructor builds a replacing insert adapter, a delete-by-id adapter and a
 * shared delete-all statement once. Each write runs them in a transaction that is committed only
 * when nothing throws. getById binds the id, maps at most the first matching row, and always
 * closes its cursor and releases its query.
 */
package jp.co.calsazo.eventos.db.portal.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import jp.co.calsazo.eventos.db.portal.entity.PortalDigestEntity;

@SuppressWarnings({"unchecked", "deprecation"})
public final class PortalDigestDao_Impl implements PortalDigestDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<PortalDigestEntity> __insertionAdapterOfPortalDigestEntity;

  private final EntityDeletionOrUpdateAdapter<PortalDigestEntity> __deletionAdapterOfPortalDigestEntity;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public PortalDigestDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfPortalDigestEntity = new EntityInsertionAdapter<PortalDigestEntity>(__db) {
      @Override
      public String createQuery() {
        // REPLACE means inserting an entity whose content_id already has a row overwrites that row
        // rather than failing.
        return "INSERT OR REPLACE INTO `portal_digest`(`content_id`,`content`) VALUES (?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PortalDigestEntity value) {
        stmt.bindLong(1, value.content_id);
        // A null content is bound as SQL NULL, so it round-trips and getById later returns content
        // null for that row.
        if (value.content == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.content);
        }
      }
    };
    this.__deletionAdapterOfPortalDigestEntity = new EntityDeletionOrUpdateAdapter<PortalDigestEntity>(__db) {
      @Override
      public String createQuery() {
        // Only content_id is matched, so the content held by the passed entity plays no part in
        // which row is removed.
        return "DELETE FROM `portal_digest` WHERE `content_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PortalDigestEntity value) {
        stmt.bindLong(1, value.content_id);
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM portal_digest";
        return _query;
      }
    };
  }

  @Override
  public void insert(PortalDigestEntity... entitys) {
    // One transaction covers all entities passed; if any insert throws, none of the batch is kept.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfPortalDigestEntity.insert(entitys);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(PortalDigestEntity entity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfPortalDigestEntity.handle(entity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // The statement is acquired outside the transaction and released in finally after
    // endTransaction, so it stays reusable even when the delete fails.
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
  public PortalDigestEntity getById(int content_id) {
    final String _sql = "SELECT * FROM portal_digest WHERE content_id=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, content_id);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      final int _cursorIndexOfContentId = CursorUtil.getColumnIndexOrThrow(_cursor, "content_id");
      final int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(_cursor, "content");
      final PortalDigestEntity _result;
      // Only the first match is mapped. An id with no row, for example one already removed by
      // delete, returns null.
      if(_cursor.moveToFirst()) {
        _result = new PortalDigestEntity();
        _result.content_id = _cursor.getInt(_cursorIndexOfContentId);
        _result.content = _cursor.getString(_cursorIndexOfContent);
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
