/*
 * Implements GaldeliaDao on a RoomDatabase by turning each call into SQL on the
 * galdelia_cooperation table. The constructor prepares an insert-or-replace adapter, a
 * delete-by-pk_id adapter and a shared DELETE-all statement. insert, delete and deleteAll run
 * these inside a transaction that commits only when no exception escapes. The read methods run a
 * pooled query, look up the four columns by name and copy each row into a new GaldeliaEntity,
 * closing the cursor and releasing the query in finally.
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

import jp.co.calsazo.eventos.db.event.entity.GaldeliaEntity;

@SuppressWarnings({"unchecked", "deprecation"})
public final class GaldeliaDao_Impl implements GaldeliaDao {
    private final RoomDatabase __db;

    private final EntityInsertionAdapter __insertionAdapterOfGaldeliaEntity;

    private final EntityDeletionOrUpdateAdapter __deletionAdapterOfGaldeliaEntity;

    private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

    public GaldeliaDao_Impl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfGaldeliaEntity = new EntityInsertionAdapter<GaldeliaEntity>(__db) {
            @Override
            public String createQuery() {
                // nullif(?, 0) writes a pk_id of 0 as NULL, while any other value, for example 5,
                // is written as is and replaces a row already holding that key.
                return "INSERT OR REPLACE INTO `galdelia_cooperation`(`pk_id`,`content_id`,`activation_key`,`secret_key`) VALUES (nullif(?, 0),?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, GaldeliaEntity value) {
                stmt.bindLong(1, value.pk_id);
                stmt.bindLong(2, value.content_id);
                if (value.activation_key == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.activation_key);
                }
                if (value.secret_key == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.secret_key);
                }
            }
        };
        // Only pk_id is bound, so the entity must carry the key its row is stored under for the
        // delete to match it.
        this.__deletionAdapterOfGaldeliaEntity = new EntityDeletionOrUpdateAdapter<GaldeliaEntity>(__db) {
            @Override
            public String createQuery() {
                return "DELETE FROM `galdelia_cooperation` WHERE `pk_id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, GaldeliaEntity value) {
                stmt.bindLong(1, value.pk_id);
            }
        };
        this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "DELETE FROM galdelia_cooperation";
                return _query;
            }
        };
    }

    @Override
    public void insert(GaldeliaEntity... entities) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // All entities are inserted in one transaction, so a failure on any of them rolls back
            // the whole call.
            __insertionAdapterOfGaldeliaEntity.insert(entities);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void delete(GaldeliaEntity entity) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            __deletionAdapterOfGaldeliaEntity.handle(entity);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void deleteAll() {
        __db.assertNotSuspendingTransaction();
        // The shared statement is acquired before the transaction and released in finally, so it
        // is returned for reuse even when the delete throws.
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
    public List<GaldeliaEntity> getAll() {
        final String _sql = "SELECT * FROM galdelia_cooperation";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false);
        try {
            final int _cursorIndexOfPkId = CursorUtil.getColumnIndexOrThrow(_cursor, "pk_id");
            final int _cursorIndexOfContentId = CursorUtil.getColumnIndexOrThrow(_cursor, "content_id");
            final int _cursorIndexOfActivationKey = CursorUtil.getColumnIndexOrThrow(_cursor, "activation_key");
            final int _cursorIndexOfSecretKey = CursorUtil.getColumnIndexOrThrow(_cursor, "secret_key");
            // The list is presized to the cursor's row count, and an empty table yields an empty
            // list rather than null.
            final List<GaldeliaEntity> _result = new ArrayList<GaldeliaEntity>(_cursor.getCount());
            while(_cursor.moveToNext()) {
                final GaldeliaEntity _item;
                _item = new GaldeliaEntity();
                _item.pk_id = _cursor.getInt(_cursorIndexOfPkId);
                _item.content_id = _cursor.getInt(_cursorIndexOfContentId);
                _item.activation_key = _cursor.getString(_cursorIndexOfActivationKey);
                _item.secret_key = _cursor.getString(_cursorIndexOfSecretKey);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public GaldeliaEntity getOne() {
        // LIMIT 1 without ORDER BY leaves unfixed which row comes back when the table holds
        // several.
        final String _sql = "SELECT * FROM galdelia_cooperation LIMIT 1";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false);
        try {
            final int _cursorIndexOfPkId = CursorUtil.getColumnIndexOrThrow(_cursor, "pk_id");
            final int _cursorIndexOfContentId = CursorUtil.getColumnIndexOrThrow(_cursor, "content_id");
            final int _cursorIndexOfActivationKey = CursorUtil.getColumnIndexOrThrow(_cursor, "activation_key");
            final int _cursorIndexOfSecretKey = CursorUtil.getColumnIndexOrThrow(_cursor, "secret_key");
            final GaldeliaEntity _result;
            if(_cursor.moveToFirst()) {
                _result = new GaldeliaEntity();
                _result.pk_id = _cursor.getInt(_cursorIndexOfPkId);
                _result.content_id = _cursor.getInt(_cursorIndexOfContentId);
                _result.activation_key = _cursor.getString(_cursorIndexOfActivationKey);
                _result.secret_key = _cursor.getString(_cursorIndexOfSecretKey);
            } else {
                // An empty table yields null, so callers must handle a missing row.
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public GaldeliaEntity getByContentId(int contentId) {
        final String _sql = "SELECT * FROM galdelia_cooperation WHERE content_id=?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // SQLite bind indexes start at 1, so contentId fills the query's single placeholder.
        _statement.bindLong(_argIndex, contentId);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false);
        try {
            final int _cursorIndexOfPkId = CursorUtil.getColumnIndexOrThrow(_cursor, "pk_id");
            final int _cursorIndexOfContentId = CursorUtil.getColumnIndexOrThrow(_cursor, "content_id");
            final int _cursorIndexOfActivationKey = CursorUtil.getColumnIndexOrThrow(_cursor, "activation_key");
            final int _cursorIndexOfSecretKey = CursorUtil.getColumnIndexOrThrow(_cursor, "secret_key");
            final GaldeliaEntity _result;
            // Only the first matching row is mapped when several share the content_id, and no
            // match yields null.
            if(_cursor.moveToFirst()) {
                _result = new GaldeliaEntity();
                _result.pk_id = _cursor.getInt(_cursorIndexOfPkId);
                _result.content_id = _cursor.getInt(_cursorIndexOfContentId);
                _result.activation_key = _cursor.getString(_cursorIndexOfActivationKey);
                _result.secret_key = _cursor.getString(_cursorIndexOfSecretKey);
            } else {
                _result = null;
            }
            return _result;
        } finally {
            // Closing the cursor and releasing the pooled query sit in finally so both happen even
            // when a column lookup throws.
            _cursor.close();
            _statement.release();
        }
    }
}
