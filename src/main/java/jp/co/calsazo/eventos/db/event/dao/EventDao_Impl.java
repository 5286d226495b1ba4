/*
 * Implements EventDao on a Room database for the events table. The constructor prepares the
 * insert, delete and clear-table statements once, and each write method runs one of them inside a
 * transaction that is committed only when the call completes without throwing. getOne runs an
 * unfiltered select and maps at most one cursor row into an EventEntity, closing the cursor and
 * releasing the query in finally.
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

import jp.co.calsazo.eventos.db.event.entity.EventEntity;

public final class EventDao_Impl implements EventDao {
    /**
     * Database on which all statements run and all transactions are opened.
     */
    private final RoomDatabase __db;

    private final EntityInsertionAdapter __insertionAdapterOfEventEntity;

    private final EntityDeletionOrUpdateAdapter __deletionAdapterOfEventEntity;

    private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

    public EventDao_Impl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfEventEntity = new EntityInsertionAdapter<EventEntity>(__db) {
            @Override
            public String createQuery() {
                // nullif turns a pk_id of 0 into NULL, so an entity still holding 0 is not written
                // under key 0, while pk_id 5 binds 5 and replaces any stored row 5.
                return "INSERT OR REPLACE INTO `events`(`pk_id`,`name`,`code`) VALUES (nullif(?, 0),?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, EventEntity value) {
                stmt.bindLong(1, value.pk_id);
                // A null name binds SQL NULL; code and pk_id are primitive and always bound as
                // numbers.
                if (value.name == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.name);
                }
                stmt.bindLong(3, value.code);
            }
        };
        this.__deletionAdapterOfEventEntity = new EntityDeletionOrUpdateAdapter<EventEntity>(__db) {
            @Override
            public String createQuery() {
                // Deletion matches on pk_id only, so an entity still holding pk_id 0 deletes only
                // a stored row with key 0.
                return "DELETE FROM `events` WHERE `pk_id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, EventEntity value) {
                stmt.bindLong(1, value.pk_id);
            }
        };
        this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "DELETE FROM events";
                return _query;
            }
        };
    }

    @Override
    public void insert(final EventEntity... events) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // Every entity in the varargs is written in one transaction; a failure on any of them
            // leaves none stored.
            __insertionAdapterOfEventEntity.insert(events);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void delete(final EventEntity event) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            __deletionAdapterOfEventEntity.handle(event);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void deleteAll() {
        __db.assertNotSuspendingTransaction();
        // Acquired before the transaction and released after it ends, so the shared statement is
        // returned even when the delete throws.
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
    public EventEntity getOne() {
        final String _sql = "SELECT * FROM events";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        __db.assertNotSuspendingTransaction();
        // Cursor is closed and the query released in finally, even if mapping a row throws.
        final Cursor _cursor = DBUtil.query(__db, _statement, false);
        try {
            final int _cursorIndexOfPkId = CursorUtil.getColumnIndexOrThrow(_cursor, "pk_id");
            final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
            final int _cursorIndexOfCode = CursorUtil.getColumnIndexOrThrow(_cursor, "code");
            final EventEntity _result;
            // Only the first row is read; with several rows the query sets no order, so which
            // event returns is not fixed, and an empty table yields null.
            if(_cursor.moveToFirst()) {
                _result = new EventEntity();
                _result.pk_id = _cursor.getInt(_cursorIndexOfPkId);
                // A NULL name comes back as a null string.
                _result.name = _cursor.getString(_cursorIndexOfName);
                _result.code = _cursor.getInt(_cursorIndexOfCode);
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
