/*
 * Stores and reads FavoriteContentsEntity rows in the favorite_contents table through the
 * RoomDatabase passed to the constructor. The constructor builds three reusable statements once:
 * an insert-or-replace adapter, a delete-by-pk_id adapter and a shared delete-all statement. Each
 * write method runs its statement inside a transaction on that same database. The three read
 * methods run SELECT * queries and map each row the same way: the nested Items object is spread
 * into the target_content_id and title columns on write and rebuilt from them on read.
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

import jp.co.calsazo.eventos.db.event.entity.FavoriteContentsEntity;

@SuppressWarnings({"unchecked", "deprecation"})
public final class FavoriteContentsDao_Impl implements FavoriteContentsDao {
  // Database on which every statement and query in this class runs; the adapters below are bound
  // to it as well.
  private final RoomDatabase __db;

  private final EntityInsertionAdapter __insertionAdapterOfFavoriteContentsEntity;

  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfFavoriteContentsEntity;

  // Pooled statement used by deleteAll; each acquire must be paired with a release so it can be
  // reused.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public FavoriteContentsDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfFavoriteContentsEntity = new EntityInsertionAdapter<FavoriteContentsEntity>(__db) {
      @Override
      public String createQuery() {
        // pk_id passes through nullif, so an entity whose pk_id is 0 is written with a NULL key,
        // which SQLite replaces with a new rowid when pk_id is an INTEGER PRIMARY KEY. Any other
        // value is written as given, and OR REPLACE first deletes any row it would conflict with
        // on a unique key.
        return "INSERT OR REPLACE INTO `favorite_contents`(`pk_id`,`content_id`,`favorite_contents_id`,`target_content_id`,`title`) VALUES (nullif(?, 0),?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, FavoriteContentsEntity value) {
        stmt.bindLong(1, value.pk_id);
        stmt.bindLong(2, value.content_id);
        stmt.bindLong(3, value.favorite_contents_id);
        // Items fields are stored as plain columns of the same row; a null Items writes NULL to
        // both columns 4 and 5, which the read methods turn back into a null Items.
        final FavoriteContentsEntity.Items _tmpItems = value.items;
        if (_tmpItems != null) {
          stmt.bindLong(4, _tmpItems.target_content_id);
          // title may be null on its own, while target_content_id is always bound as a number
          // whenever Items is present.
          if (_tmpItems.title == null) {
            stmt.bindNull(5);
          } else {
            stmt.bindString(5, _tmpItems.title);
          }
        } else {
          stmt.bindNull(4);
          stmt.bindNull(5);
        }
      }
    };
    this.__deletionAdapterOfFavoriteContentsEntity = new EntityDeletionOrUpdateAdapter<FavoriteContentsEntity>(__db) {
      @Override
      public String createQuery() {
        // Rows are matched on pk_id only; the entity's other fields are ignored, and a pk_id with
        // no row deletes nothing.
        return "DELETE FROM `favorite_contents` WHERE `pk_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, FavoriteContentsEntity value) {
        stmt.bindLong(1, value.pk_id);
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM favorite_contents";
        return _query;
      }
    };
  }

  @Override
  public void insert(FavoriteContentsEntity... favoriteContentsEntity) {
    // All entities passed in one call share one transaction: if any insert throws,
    // setTransactionSuccessful is skipped and endTransaction rolls back the whole batch, so it is
    // stored whole or not at all.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfFavoriteContentsEntity.insert(favoriteContentsEntity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(FavoriteContentsEntity favoriteContentsEntity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfFavoriteContentsEntity.handle(favoriteContentsEntity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // The statement is taken from the shared pool before the transaction begins and released in
    // finally after endTransaction, so it goes back to the pool even when the delete throws.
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
  public List<FavoriteContentsEntity> getAll() {
    final String _sql = "SELECT * FROM favorite_contents";
    // Query holder with no arguments, taken from Room's pool; it is released in finally after the
    // cursor is closed.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      // Column positions are looked up once per call, and a missing column throws instead of
      // yielding misread data.
      final int _cursorIndexOfPkId = CursorUtil.getColumnIndexOrThrow(_cursor, "pk_id");
      final int _cursorIndexOfContentId = CursorUtil.getColumnIndexOrThrow(_cursor, "content_id");
      final int _cursorIndexOfFavoriteContentsId = CursorUtil.getColumnIndexOrThrow(_cursor, "favorite_contents_id");
      final int _cursorIndexOfTargetContentId = CursorUtil.getColumnIndexOrThrow(_cursor, "target_content_id");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      // The list is sized from the row count and comes back empty, never null, when the table has
      // no rows.
      final List<FavoriteContentsEntity> _result = new ArrayList<FavoriteContentsEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final FavoriteContentsEntity.Items _tmpItems;
        // Items is rebuilt only when at least one of its columns is non-NULL. For example,
        // target_content_id 7 with a NULL title gives Items{7, null}, while two NULLs give a null
        // Items, matching how insert stores a null Items.
        if (! (_cursor.isNull(_cursorIndexOfTargetContentId) && _cursor.isNull(_cursorIndexOfTitle))) {
          _tmpItems = new FavoriteContentsEntity.Items();
          _tmpItems.target_content_id = _cursor.getInt(_cursorIndexOfTargetContentId);
          _tmpItems.title = _cursor.getString(_cursorIndexOfTitle);
        }  else  {
          _tmpItems = null;
        }
        final FavoriteContentsEntity _item = new FavoriteContentsEntity();
        _item.pk_id = _cursor.getInt(_cursorIndexOfPkId);
        _item.content_id = _cursor.getInt(_cursorIndexOfContentId);
        _item.favorite_contents_id = _cursor.getInt(_cursorIndexOfFavoriteContentsId);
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
  public List<FavoriteContentsEntity> getByContentId(int content_id) {
    // Uses the same row mapping as getAll but filters on one content_id; an id with no rows gives
    // an empty list.
    final String _sql = "SELECT * FROM favorite_contents WHERE content_id=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, content_id);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      final int _cursorIndexOfPkId = CursorUtil.getColumnIndexOrThrow(_cursor, "pk_id");
      final int _cursorIndexOfContentId = CursorUtil.getColumnIndexOrThrow(_cursor, "content_id");
      final int _cursorIndexOfFavoriteContentsId = CursorUtil.getColumnIndexOrThrow(_cursor, "favorite_contents_id");
      final int _cursorIndexOfTargetContentId = CursorUtil.getColumnIndexOrThrow(_cursor, "target_content_id");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final List<FavoriteContentsEntity> _result = new ArrayList<FavoriteContentsEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final FavoriteContentsEntity.Items _tmpItems;
        if (! (_cursor.isNull(_cursorIndexOfTargetContentId) && _cursor.isNull(_cursorIndexOfTitle))) {
          _tmpItems = new FavoriteContentsEntity.Items();
          _tmpItems.target_content_id = _cursor.getInt(_cursorIndexOfTargetContentId);
          _tmpItems.title = _cursor.getString(_cursorIndexOfTitle);
        }  else  {
          _tmpItems = null;
        }
        final FavoriteContentsEntity _item = new FavoriteContentsEntity();
        _item.pk_id = _cursor.getInt(_cursorIndexOfPkId);
        _item.content_id = _cursor.getInt(_cursorIndexOfContentId);
        _item.favorite_contents_id = _cursor.getInt(_cursorIndexOfFavoriteContentsId);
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
  public FavoriteContentsEntity getById(int favorite_contents_id) {
    // Returns the first row whose favorite_contents_id matches, or null when none does; any
    // further matches are never read.
    final String _sql = "SELECT * FROM favorite_contents WHERE favorite_contents_id=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, favorite_contents_id);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      final int _cursorIndexOfPkId = CursorUtil.getColumnIndexOrThrow(_cursor, "pk_id");
      final int _cursorIndexOfContentId = CursorUtil.getColumnIndexOrThrow(_cursor, "content_id");
      final int _cursorIndexOfFavoriteContentsId = CursorUtil.getColumnIndexOrThrow(_cursor, "favorite_contents_id");
      final int _cursorIndexOfTargetContentId = CursorUtil.getColumnIndexOrThrow(_cursor, "target_content_id");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final FavoriteContentsEntity _result;
      if(_cursor.moveToFirst()) {
        final FavoriteContentsEntity.Items _tmpItems;
        if (! (_cursor.isNull(_cursorIndexOfTargetContentId) && _cursor.isNull(_cursorIndexOfTitle))) {
          _tmpItems = new FavoriteContentsEntity.Items();
          _tmpItems.target_content_id = _cursor.getInt(_cursorIndexOfTargetContentId);
          _tmpItems.title = _cursor.getString(_cursorIndexOfTitle);
        }  else  {
          _tmpItems = null;
        }
        _result = new FavoriteContentsEntity();
        _result.pk_id = _cursor.getInt(_cursorIndexOfPkId);
        _result.content_id = _cursor.getInt(_cursorIndexOfContentId);
        _result.favorite_contents_id = _cursor.getInt(_cursorIndexOfFavoriteContentsId);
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
