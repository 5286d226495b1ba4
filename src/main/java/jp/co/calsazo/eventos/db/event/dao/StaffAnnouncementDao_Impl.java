/*
 * Implements StaffAnnouncementDao over a RoomDatabase by flattening each StaffAnnouncementEntity
 * and its nested Items object into one staff_announcement row, and rebuilding both on read.
 * Deletion identifies rows by pk_id, while reads select by content_id, by content_id plus
 * staff_announcement_id, or take the whole table. When items is null, its four columns are written
 * as NULL; on read, a row whose four Items columns are all NULL gets a null items field. Writes
 * run in transactions and use statements created once in the constructor. Reads acquire a query on
 * each call and free the cursor and query in finally.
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

import jp.co.calsazo.eventos.db.event.entity.StaffAnnouncementEntity;

@SuppressWarnings({"unchecked", "deprecation"})
public final class StaffAnnouncementDao_Impl implements StaffAnnouncementDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<StaffAnnouncementEntity> __insertionAdapterOfStaffAnnouncementEntity;

  private final EntityDeletionOrUpdateAdapter<StaffAnnouncementEntity> __deletionAdapterOfStaffAnnouncementEntity;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public StaffAnnouncementDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // Binds pk_id, content_id and staff_announcement_id, then icon_url, title, phonetic and
    // web_view_url from the nested Items, following the column order of the insert statement.
    this.__insertionAdapterOfStaffAnnouncementEntity = new EntityInsertionAdapter<StaffAnnouncementEntity>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns a pk_id of 0 into NULL, so an entity whose key was never set is
        // inserted with a NULL key instead of 0. Any other pk_id is written as given, and OR
        // REPLACE then replaces the row it conflicts with.
        return "INSERT OR REPLACE INTO `staff_announcement`(`pk_id`,`content_id`,`staff_announcement_id`,`icon_url`,`title`,`phonetic`,`web_view_url`) VALUES (nullif(?, 0),?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, StaffAnnouncementEntity value) {
        stmt.bindLong(1, value.pk_id);
        stmt.bindLong(2, value.content_id);
        stmt.bindLong(3, value.staff_announcement_id);
        // Read once into a local, so the null check and all four field reads see the same Items
        // object.
        final StaffAnnouncementEntity.Items _tmpItems = value.items;
        if(_tmpItems != null) {
          if (_tmpItems.icon_url == null) {
            stmt.bindNull(4);
          } else {
            stmt.bindString(4, _tmpItems.icon_url);
          }
          if (_tmpItems.title == null) {
            stmt.bindNull(5);
          } else {
            stmt.bindString(5, _tmpItems.title);
          }
          if (_tmpItems.phonetic == null) {
            stmt.bindNull(6);
          } else {
            stmt.bindString(6, _tmpItems.phonetic);
          }
          if (_tmpItems.web_view_url == null) {
            stmt.bindNull(7);
          } else {
            stmt.bindString(7, _tmpItems.web_view_url);
          }
        } else {
          // A null items is stored as four NULL columns, which the read methods turn back into a
          // null items field.
          stmt.bindNull(4);
          stmt.bindNull(5);
          stmt.bindNull(6);
          stmt.bindNull(7);
        }
      }
    };
    this.__deletionAdapterOfStaffAnnouncementEntity = new EntityDeletionOrUpdateAdapter<StaffAnnouncementEntity>(__db) {
      @Override
      public String createQuery() {
        // Matches on pk_id alone; the content_id, staff_announcement_id and items of the passed
        // entity are not compared.
        return "DELETE FROM `staff_announcement` WHERE `pk_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, StaffAnnouncementEntity value) {
        stmt.bindLong(1, value.pk_id);
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM staff_announcement";
        return _query;
      }
    };
  }

  @Override
  public void insert(final StaffAnnouncementEntity... staffAnnouncement) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // All entities in one call commit together; if any insert throws, none are kept, because
      // setTransactionSuccessful is skipped and endTransaction rolls back.
      __insertionAdapterOfStaffAnnouncementEntity.insert(staffAnnouncement);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final StaffAnnouncementEntity staffAnnouncement) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfStaffAnnouncementEntity.handle(staffAnnouncement);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // Acquired before the transaction and released after endTransaction in finally, so the shared
    // statement goes back for reuse on both success and failure.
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
  public List<StaffAnnouncementEntity> getAll() {
    final String _sql = "SELECT * FROM staff_announcement";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      final int _cursorIndexOfPkId = CursorUtil.getColumnIndexOrThrow(_cursor, "pk_id");
      final int _cursorIndexOfContentId = CursorUtil.getColumnIndexOrThrow(_cursor, "content_id");
      final int _cursorIndexOfStaffAnnouncementId = CursorUtil.getColumnIndexOrThrow(_cursor, "staff_announcement_id");
      final int _cursorIndexOfIconUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "icon_url");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfPhonetic = CursorUtil.getColumnIndexOrThrow(_cursor, "phonetic");
      final int _cursorIndexOfWebViewUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "web_view_url");
      // Sized from the cursor count; an empty table gives an empty list, never null.
      final List<StaffAnnouncementEntity> _result = new ArrayList<StaffAnnouncementEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final StaffAnnouncementEntity _item;
        final StaffAnnouncementEntity.Items _tmpItems;
        // Items is built when at least one of its four columns is non-NULL. A row with title "A"
        // and the other three NULL gives an Items with only title set, while a row with all four
        // NULL gives a null items. As a result, an Items saved with every field null reads back as
        // null rather than as an empty Items.
        if (! (_cursor.isNull(_cursorIndexOfIconUrl) && _cursor.isNull(_cursorIndexOfTitle) && _cursor.isNull(_cursorIndexOfPhonetic) && _cursor.isNull(_cursorIndexOfWebViewUrl))) {
          _tmpItems = new StaffAnnouncementEntity.Items();
          _tmpItems.icon_url = _cursor.getString(_cursorIndexOfIconUrl);
          _tmpItems.title = _cursor.getString(_cursorIndexOfTitle);
          _tmpItems.phonetic = _cursor.getString(_cursorIndexOfPhonetic);
          _tmpItems.web_view_url = _cursor.getString(_cursorIndexOfWebViewUrl);
        }  else  {
          _tmpItems = null;
        }
        _item = new StaffAnnouncementEntity();
        _item.pk_id = _cursor.getInt(_cursorIndexOfPkId);
        _item.content_id = _cursor.getInt(_cursorIndexOfContentId);
        _item.staff_announcement_id = _cursor.getInt(_cursorIndexOfStaffAnnouncementId);
        _item.items = _tmpItems;
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<StaffAnnouncementEntity> getByContentId(final int contentId) {
    // The bound contentId filters the rows, and ascending phonetic order puts rows with a NULL
    // phonetic first, since SQLite sorts NULL before any value.
    final String _sql = "SELECT * FROM staff_announcement WHERE content_id=? order by phonetic asc";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, contentId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      final int _cursorIndexOfPkId = CursorUtil.getColumnIndexOrThrow(_cursor, "pk_id");
      final int _cursorIndexOfContentId = CursorUtil.getColumnIndexOrThrow(_cursor, "content_id");
      final int _cursorIndexOfStaffAnnouncementId = CursorUtil.getColumnIndexOrThrow(_cursor, "staff_announcement_id");
      final int _cursorIndexOfIconUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "icon_url");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfPhonetic = CursorUtil.getColumnIndexOrThrow(_cursor, "phonetic");
      final int _cursorIndexOfWebViewUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "web_view_url");
      final List<StaffAnnouncementEntity> _result = new ArrayList<StaffAnnouncementEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final StaffAnnouncementEntity _item;
        final StaffAnnouncementEntity.Items _tmpItems;
        // Same rule as getAll: the nested Items exists only if at least one of its columns is
        // non-NULL.
        if (! (_cursor.isNull(_cursorIndexOfIconUrl) && _cursor.isNull(_cursorIndexOfTitle) && _cursor.isNull(_cursorIndexOfPhonetic) && _cursor.isNull(_cursorIndexOfWebViewUrl))) {
          _tmpItems = new StaffAnnouncementEntity.Items();
          _tmpItems.icon_url = _cursor.getString(_cursorIndexOfIconUrl);
          _tmpItems.title = _cursor.getString(_cursorIndexOfTitle);
          _tmpItems.phonetic = _cursor.getString(_cursorIndexOfPhonetic);
          _tmpItems.web_view_url = _cursor.getString(_cursorIndexOfWebViewUrl);
        }  else  {
          _tmpItems = null;
        }
        _item = new StaffAnnouncementEntity();
        _item.pk_id = _cursor.getInt(_cursorIndexOfPkId);
        _item.content_id = _cursor.getInt(_cursorIndexOfContentId);
        _item.staff_announcement_id = _cursor.getInt(_cursorIndexOfStaffAnnouncementId);
        _item.items = _tmpItems;
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public StaffAnnouncementEntity getByDetailId(final int contentId, final int detailId) {
    final String _sql = "SELECT * FROM staff_announcement WHERE content_id=? and staff_announcement_id=? order by phonetic asc";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, contentId);
    // The second placeholder is bound to detailId after contentId, matching the order of the
    // conditions in the SQL.
    _argIndex = 2;
    _statement.bindLong(_argIndex, detailId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      final int _cursorIndexOfPkId = CursorUtil.getColumnIndexOrThrow(_cursor, "pk_id");
      final int _cursorIndexOfContentId = CursorUtil.getColumnIndexOrThrow(_cursor, "content_id");
      final int _cursorIndexOfStaffAnnouncementId = CursorUtil.getColumnIndexOrThrow(_cursor, "staff_announcement_id");
      final int _cursorIndexOfIconUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "icon_url");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfPhonetic = CursorUtil.getColumnIndexOrThrow(_cursor, "phonetic");
      final int _cursorIndexOfWebViewUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "web_view_url");
      final StaffAnnouncementEntity _result;
      // The order by only decides which row wins when several match both ids, because just the
      // first row is mapped; when no row matches, the method returns null.
      if(_cursor.moveToFirst()) {
        final StaffAnnouncementEntity.Items _tmpItems;
        if (! (_cursor.isNull(_cursorIndexOfIconUrl) && _cursor.isNull(_cursorIndexOfTitle) && _cursor.isNull(_cursorIndexOfPhonetic) && _cursor.isNull(_cursorIndexOfWebViewUrl))) {
          _tmpItems = new StaffAnnouncementEntity.Items();
          _tmpItems.icon_url = _cursor.getString(_cursorIndexOfIconUrl);
          _tmpItems.title = _cursor.getString(_cursorIndexOfTitle);
          _tmpItems.phonetic = _cursor.getString(_cursorIndexOfPhonetic);
          _tmpItems.web_view_url = _cursor.getString(_cursorIndexOfWebViewUrl);
        }  else  {
          _tmpItems = null;
        }
        _result = new StaffAnnouncementEntity();
        _result.pk_id = _cursor.getInt(_cursorIndexOfPkId);
        _result.content_id = _cursor.getInt(_cursorIndexOfContentId);
        _result.staff_announcement_id = _cursor.getInt(_cursorIndexOfStaffAnnouncementId);
        _result.items = _tmpItems;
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
