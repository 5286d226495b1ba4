/*
 * Stores and loads UnitedWebLinkBaseEntity objects in the united_web_link_base table of the
 * RoomDatabase given to the constructor. The nested Base and List parts are flattened into four
 * nullable columns beside content_id. Each of the three writers runs inside its own transaction,
 * so a failure leaves the table unchanged. The two readers turn cursor rows back into entities. A
 * null part is written as NULL columns and read back as a null part, so both parts survive a round
 * trip. The statements are built once in the constructor and reused by every later call.
 */
package jp.co.calsazo.eventos.db.base.dao;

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

import jp.co.calsazo.eventos.db.base.entity.UnitedWebLinkBaseEntity;

public final class UnitedWebLinkBaseDao_ContentsDatabase_Impl implements UnitedWebLinkBaseDao {
  private final RoomDatabase __db;

  /**
   * Binds content_id and the flattened parts. The SQL is INSERT OR REPLACE, so a row that
   * conflicts with an existing row's unique or primary key replaces that row instead of failing.
   */
  private final EntityInsertionAdapter __insertionAdapterOfUnitedWebLinkBaseEntity;

  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfUnitedWebLinkBaseEntity;

  /**
   * The DELETE statement that deleteAll shares between calls. Each call acquires it and must
   * release it afterwards so later calls can reuse it.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public UnitedWebLinkBaseDao_ContentsDatabase_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfUnitedWebLinkBaseEntity = new EntityInsertionAdapter<UnitedWebLinkBaseEntity>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `united_web_link_base`(`content_id`,`base_share_enable`,`list_title`,`list_description_visible`,`list_banner_visible`) VALUES (?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, UnitedWebLinkBaseEntity value) {
        stmt.bindLong(1, value.content_id);
        final UnitedWebLinkBaseEntity.Base _tmpBase = value.base;
        if (_tmpBase != null) {
          final int _tmp;
          // Booleans are stored as integers, true as 1 and false as 0. This matches the != 0 test
          // the readers use.
          _tmp = _tmpBase.share_enable ? 1 : 0;
          stmt.bindLong(2, _tmp);
        } else {
          // A missing Base is written as NULL, and the readers turn that back into a null base.
          stmt.bindNull(2);
        }
        final UnitedWebLinkBaseEntity.List _tmpList = value.list;
        if (_tmpList != null) {
          if (_tmpList.list_title == null) {
            stmt.bindNull(3);
          } else {
            stmt.bindString(3, _tmpList.list_title);
          }
          // Once a List is present, both flags are always bound as 1 or 0. Even a List whose title
          // is null therefore leaves non-NULL columns and reads back as a List rather than null.
          final int _tmp_1;
          _tmp_1 = _tmpList.list_description_visible ? 1 : 0;
          stmt.bindLong(4, _tmp_1);
          final int _tmp_2;
          _tmp_2 = _tmpList.list_banner_visible ? 1 : 0;
          stmt.bindLong(5, _tmp_2);
        } else {
          // A missing List writes NULL to all three of its columns. Only this all-NULL pattern
          // makes the readers return a null list.
          stmt.bindNull(3);
          stmt.bindNull(4);
          stmt.bindNull(5);
        }
      }
    };
    this.__deletionAdapterOfUnitedWebLinkBaseEntity = new EntityDeletionOrUpdateAdapter<UnitedWebLinkBaseEntity>(__db) {
      @Override
      public String createQuery() {
        // Deletion matches on content_id alone, and the other fields of the passed entity are
        // ignored.
        return "DELETE FROM `united_web_link_base` WHERE `content_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, UnitedWebLinkBaseEntity value) {
        stmt.bindLong(1, value.content_id);
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM united_web_link_base";
        return _query;
      }
    };
  }

  @Override
  public void insert(UnitedWebLinkBaseEntity... entity) {
    // Fails fast if the current thread is inside a suspending transaction, before any work starts.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Every entity in the array is written in order inside one transaction. If any insert
      // throws, setTransactionSuccessful is skipped and endTransaction rolls back the whole batch.
      // An empty array inserts nothing.
      __insertionAdapterOfUnitedWebLinkBaseEntity.insert(entity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(UnitedWebLinkBaseEntity entity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Removes the row whose content_id matches. If no row matches, nothing changes and the
      // transaction still commits.
      __deletionAdapterOfUnitedWebLinkBaseEntity.handle(entity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // The shared statement is taken before the transaction begins and released in the finally
    // block after it ends. It therefore goes back for reuse even when the delete throws.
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
  public List<UnitedWebLinkBaseEntity> getAll() {
    final String _sql = "SELECT * FROM united_web_link_base";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      // Column positions are looked up once, by name, before the loop. A missing column throws
      // here instead of letting the loop read the wrong data.
      final int _cursorIndexOfContentId = CursorUtil.getColumnIndexOrThrow(_cursor, "content_id");
      final int _cursorIndexOfBaseShareEnable = CursorUtil.getColumnIndexOrThrow(_cursor, "base_share_enable");
      final int _cursorIndexOfListTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "list_title");
      final int _cursorIndexOfListDescriptionVisible = CursorUtil.getColumnIndexOrThrow(_cursor, "list_description_visible");
      final int _cursorIndexOfListBannerVisible = CursorUtil.getColumnIndexOrThrow(_cursor, "list_banner_visible");
      // The list is presized to the row count. An empty table gives an empty list, never null.
      final List<UnitedWebLinkBaseEntity> _result = new ArrayList<UnitedWebLinkBaseEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final UnitedWebLinkBaseEntity _item;
        _item = new UnitedWebLinkBaseEntity();
        final int _tmpContent_id;
        _tmpContent_id = _cursor.getInt(_cursorIndexOfContentId);
        _item.content_id = _tmpContent_id;
        final UnitedWebLinkBaseEntity.Base _tmpBase;
        // base is null only when base_share_enable is NULL. Any non-zero value, such as 1, gives
        // share_enable true, and 0 gives false.
        if (! (_cursor.isNull(_cursorIndexOfBaseShareEnable) )) {
          _tmpBase = new UnitedWebLinkBaseEntity.Base();
          final int _tmp;
          _tmp = _cursor.getInt(_cursorIndexOfBaseShareEnable);
          _tmpBase.share_enable = _tmp != 0;
        } else  {
          _tmpBase = null;
        }
        _item.base = _tmpBase;
        final UnitedWebLinkBaseEntity.List _tmpList;
        // A List is built when at least one of its three columns is non-NULL, mirroring how bind
        // writes them. For example, title NULL, description 0 and banner 1 yields a List with a
        // null title, description false and banner true.
        if (! (_cursor.isNull(_cursorIndexOfListTitle) && _cursor.isNull(_cursorIndexOfListDescriptionVisible) && _cursor.isNull(_cursorIndexOfListBannerVisible)) ) {
          _tmpList = new UnitedWebLinkBaseEntity.List();
          _tmpList.list_title = _cursor.getString(_cursorIndexOfListTitle);
          final int _tmp_1;
          _tmp_1 = _cursor.getInt(_cursorIndexOfListDescriptionVisible);
          _tmpList.list_description_visible = _tmp_1 != 0;
          final int _tmp_2;
          _tmp_2 = _cursor.getInt(_cursorIndexOfListBannerVisible);
          _tmpList.list_banner_visible = _tmp_2 != 0;
        } else  {
          _tmpList = null;
        }
        _item.list = _tmpList;
        _result.add(_item);
      }
      return _result;
    } finally {
      // Closing the cursor and releasing the query both run even if mapping throws, so neither is
      // leaked.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * 取得できなかった際は null を返す
   */
  @Override
  public UnitedWebLinkBaseEntity getByContentId(int content_id) {
    final String _sql = "SELECT * FROM united_web_link_base WHERE content_id=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The single placeholder is bound at position 1 because SQLite numbers parameters from 1.
    _statement.bindLong(_argIndex, content_id);

    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      final int _cursorIndexOfContentId = CursorUtil.getColumnIndexOrThrow(_cursor, "content_id");
      final int _cursorIndexOfBaseShareEnable = CursorUtil.getColumnIndexOrThrow(_cursor, "base_share_enable");
      final int _cursorIndexOfListTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "list_title");
      final int _cursorIndexOfListDescriptionVisible = CursorUtil.getColumnIndexOrThrow(_cursor, "list_description_visible");
      final int _cursorIndexOfListBannerVisible = CursorUtil.getColumnIndexOrThrow(_cursor, "list_banner_visible");
      final UnitedWebLinkBaseEntity _result;
      // Only the first matching row is read, and any further rows are ignored.
      if(_cursor.moveToFirst()) {
        final UnitedWebLinkBaseEntity.Base _tmpBase;
        if (! (_cursor.isNull(_cursorIndexOfBaseShareEnable) )) {
          _tmpBase = new UnitedWebLinkBaseEntity.Base();
          final int _tmp;
          _tmp = _cursor.getInt(_cursorIndexOfBaseShareEnable);
          _tmpBase.share_enable = _tmp != 0;
        } else  {
          _tmpBase = null;
        }
        final UnitedWebLinkBaseEntity.List _tmpList;
        if (! (_cursor.isNull(_cursorIndexOfListTitle) && _cursor.isNull(_cursorIndexOfListDescriptionVisible) && _cursor.isNull(_cursorIndexOfListBannerVisible)) ) {
          _tmpList = new UnitedWebLinkBaseEntity.List();
          _tmpList.list_title = _cursor.getString(_cursorIndexOfListTitle);
          final int _tmp_1;
          _tmp_1 = _cursor.getInt(_cursorIndexOfListDescriptionVisible);
          _tmpList.list_description_visible = _tmp_1 != 0;
          final int _tmp_2;
          _tmp_2 = _cursor.getInt(_cursorIndexOfListBannerVisible);
          _tmpList.list_banner_visible = _tmp_2 != 0;
        } else  {
          _tmpList = null;
        }
        _result = new UnitedWebLinkBaseEntity();
        _result.content_id = _cursor.getInt(_cursorIndexOfContentId);
        _result.base = _tmpBase;
        _result.list = _tmpList;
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
