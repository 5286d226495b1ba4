/*
 * Implements AdvertiseDao on a RoomDatabase by turning each call into SQL on the advertise table.
 * The constructor builds three reusable statement holders: an insert-or-replace adapter, a
 * delete-by-content_id adapter and a shared DELETE-all statement. The write methods run these
 * inside a transaction that commits only if no exception escapes. getAll maps at most the first
 * result row onto a new AdvertiseEntity.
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

import jp.co.calsazo.eventos.db.event.entity.AdvertiseEntity;

@SuppressWarnings({"unchecked", "deprecation"})
public final class AdvertiseDao_Impl implements AdvertiseDao {
    // Every method opens and ends its transaction on this database, and each adapter is also built
    // on it.
    private final RoomDatabase __db;

    // Binds the five entity fields to the INSERT OR REPLACE statement, so a row that collides with
    // an existing key is replaced rather than failing.
    private final EntityInsertionAdapter __insertionAdapterOfAdvertiseEntity;

    private final EntityDeletionOrUpdateAdapter __deletionAdapterOfAdvertiseEntity;

    private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

    public AdvertiseDao_Impl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfAdvertiseEntity = new EntityInsertionAdapter<AdvertiseEntity>(__db) {
            @Override
            public String createQuery() {
                return "INSERT OR REPLACE INTO `advertise`(`content_id`,`title`,`enable`,`display_seconds`,`contents`) VALUES (?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, AdvertiseEntity value) {
                stmt.bindLong(1, value.content_id);
                if (value.title == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.title);
                }
                final int _tmp;
                // SQLite has no boolean column type, so enable is stored as 1 for true and 0 for
                // false; getAll reads it back as nonzero means true.
                _tmp = value.enable ? 1 : 0;
                stmt.bindLong(3, _tmp);
                stmt.bindLong(4, value.display_seconds);
                if (value.contents == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.contents);
                }
            }
        };
        // Only content_id is bound, so the other fields of the passed entity play no part in
        // choosing the row to delete.
        this.__deletionAdapterOfAdvertiseEntity = new EntityDeletionOrUpdateAdapter<AdvertiseEntity>(__db) {
            @Override
            public String createQuery() {
                return "DELETE FROM `advertise` WHERE `content_id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, AdvertiseEntity value) {
                stmt.bindLong(1, value.content_id);
            }
        };
        this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "DELETE FROM advertise";
                return _query;
            }
        };
    }

    @Override
    public void insert(AdvertiseEntity... entities) {
        // Fails fast if the calling thread is inside a suspending transaction, where this blocking
        // call cannot run.
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            __insertionAdapterOfAdvertiseEntity.insert(entities);
            // Without this mark, endTransaction rolls back, so the varargs insert is
            // all-or-nothing: if the third of three entities fails, none of them stay stored.
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void delete(AdvertiseEntity entity) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            __deletionAdapterOfAdvertiseEntity.handle(entity);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void deleteAll() {
        __db.assertNotSuspendingTransaction();
        // The shared compiled statement is acquired before the transaction and released in
        // finally, so it goes back for reuse even when the delete throws.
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
    public AdvertiseEntity getAll() {
        final String _sql = "SELECT * FROM advertise";
        // The 0 means the query has no bind arguments.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false);
        try {
            final int _cursorIndexOfContentId = CursorUtil.getColumnIndexOrThrow(_cursor, "content_id");
            final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
            final int _cursorIndexOfEnable = CursorUtil.getColumnIndexOrThrow(_cursor, "enable");
            final int _cursorIndexOfDisplaySeconds = CursorUtil.getColumnIndexOrThrow(_cursor, "display_seconds");
            final int _cursorIndexOfContents = CursorUtil.getColumnIndexOrThrow(_cursor, "contents");
            final AdvertiseEntity _result;
            // Only the first row is mapped and any further rows are ignored; an empty table yields
            // null.
            if(_cursor.moveToFirst()) {
                _result = new AdvertiseEntity();
                _result.content_id = _cursor.getInt(_cursorIndexOfContentId);
                _result.title = _cursor.getString(_cursorIndexOfTitle);
                final int _tmp;
                _tmp = _cursor.getInt(_cursorIndexOfEnable);
                // For example, a stored 1 becomes true and a stored 0 becomes false.
                _result.enable = _tmp != 0;
                _result.display_seconds = _cursor.getInt(_cursorIndexOfDisplaySeconds);
                _result.contents = _cursor.getString(_cursorIndexOfContents);
            } else {
                _result = null;
            }
            return _result;
        } finally {
            // The cursor is closed and the pooled query released on every path, including when a
            // column lookup throws.
            _cursor.close();
            _statement.release();
        }
    }
}
