/*
 * Implements DivisionDao on a Room database, reading and writing the division table and the
 * division_ref link table. The constructor builds the insert, delete and clear-table statements
 * once, bound to the same database, and every write method runs one of them inside its own
 * transaction, which is committed only when the call finishes without throwing. The read methods
 * build a query, bind its arguments, map each cursor row into a new entity, and always close the
 * cursor and release the query in a finally block. A division's name lives in a nested Items
 * object, and a NULL name in the table is read back as a null Items.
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
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;

import jp.co.calsazo.eventos.db.event.entity.DivisionEntity;
import jp.co.calsazo.eventos.db.event.entity.DivisionRefEntity;

public final class DivisionDao_Impl implements DivisionDao {
    /**
     * Database that every statement here runs against and on which every transaction is opened and
     * closed.
     */
    private final RoomDatabase __db;

    /**
     * Writes division rows with INSERT OR REPLACE, so a row that clashes with a stored key
     * replaces it instead of making the insert fail.
     */
    private final EntityInsertionAdapter __insertionAdapterOfDivisionEntity;

    /**
     * Writes division_ref rows with INSERT OR REPLACE, so a clash with any unique key of that
     * table replaces the stored row.
     */
    private final EntityInsertionAdapter __insertionAdapterOfDivisionRefEntity;

    private final EntityDeletionOrUpdateAdapter __deletionAdapterOfDivisionEntity;

    /**
     * Reusable statement that empties division; acquire and release must stay paired around each
     * use.
     */
    private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

    private final SharedSQLiteStatement __preparedStmtOfDeleteAllRef;

    public DivisionDao_Impl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfDivisionEntity = new EntityInsertionAdapter<DivisionEntity>(__db) {
            @Override
            public String createQuery() {
                return "INSERT OR REPLACE INTO `division`(`division_id`,`priority`,`name`) VALUES (?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, DivisionEntity value) {
                // Bind positions are 1-based and follow the column order in the INSERT text, so
                // division_id, priority and name must stay in that order.
                stmt.bindLong(1, value.division_id);
                stmt.bindLong(2, value.priority);
                // A null Items and an Items with a null name both store NULL in name, so the two
                // cases are not told apart once written.
                final DivisionEntity.Items _tmpItems = value.items;
                if (_tmpItems != null) {
                    if (_tmpItems.name == null) {
                        stmt.bindNull(3);
                    } else {
                        stmt.bindString(3, _tmpItems.name);
                    }
                } else {
                    stmt.bindNull(3);
                }
            }
        };
        this.__insertionAdapterOfDivisionRefEntity = new EntityInsertionAdapter<DivisionRefEntity>(__db) {
            @Override
            public String createQuery() {
                return "INSERT OR REPLACE INTO `division_ref`(`content_id`,`detail_id`,`division_id`) VALUES (?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, DivisionRefEntity value) {
                stmt.bindLong(1, value.content_id);
                stmt.bindLong(2, value.detail_id);
                stmt.bindLong(3, value.division_id);
            }
        };
        this.__deletionAdapterOfDivisionEntity = new EntityDeletionOrUpdateAdapter<DivisionEntity>(__db) {
            @Override
            public String createQuery() {
                // Deletion matches on division_id alone; priority and name of the passed entity
                // play no part.
                return "DELETE FROM `division` WHERE `division_id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, DivisionEntity value) {
                stmt.bindLong(1, value.division_id);
            }
        };
        this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "DELETE FROM division";
                return _query;
            }
        };
        this.__preparedStmtOfDeleteAllRef = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "DELETE FROM division_ref";
                return _query;
            }
        };
    }

    @Override
    public void insert(final DivisionEntity... div) {
        // Throws if this blocking call is made while a suspending Room transaction is active,
        // rather than running inside it.
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // All entities in the varargs go in under one transaction, so if one insert throws,
            // none of them are kept.
            __insertionAdapterOfDivisionEntity.insert(div);
            // Marks the transaction for commit; without this call endTransaction rolls every write
            // back.
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void insertRef(final DivisionRefEntity... refArray) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            __insertionAdapterOfDivisionRefEntity.insert(refArray);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void delete(final DivisionEntity div) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // Removes the row whose division_id matches; when no row matches, nothing changes and
            // no error is raised.
            __deletionAdapterOfDivisionEntity.handle(div);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void deleteAll() {
        __db.assertNotSuspendingTransaction();
        // The statement is acquired before the transaction and released in finally after it ends,
        // so it goes back for reuse even when the delete fails.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
        __db.beginTransaction();
        try {
            // Affected row count is returned by the call but not used; an already empty table is
            // not an error.
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfDeleteAll.release(_stmt);
        }
    }

    @Override
    public void deleteAllRef() {
        __db.assertNotSuspendingTransaction();
        // Same acquire, transaction and release order as deleteAll, applied to division_ref.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllRef.acquire();
        __db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfDeleteAllRef.release(_stmt);
        }
    }

    @Override
    public List<DivisionEntity> getAll() {
        final String _sql = "SELECT * FROM division";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        __db.assertNotSuspendingTransaction();
        // Reads outside any transaction; the cursor is closed and the query released in finally
        // even if a column lookup throws.
        final Cursor _cursor = DBUtil.query(__db, _statement, false);
        try {
            // Column positions are looked up by name once, before the loop, and a missing column
            // throws instead of reading wrong data.
            final int _cursorIndexOfDivisionId = CursorUtil.getColumnIndexOrThrow(_cursor, "division_id");
            final int _cursorIndexOfPriority = CursorUtil.getColumnIndexOrThrow(_cursor, "priority");
            final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
            // Sized from the row count; an empty table gives an empty list, never null.
            final List<DivisionEntity> _result = new ArrayList<DivisionEntity>(_cursor.getCount());
            while(_cursor.moveToNext()) {
                final DivisionEntity _item;
                final DivisionEntity.Items _tmpItems;
                // Items is built only for a non-NULL name, so a stored NULL name comes back as
                // items == null.
                if (! _cursor.isNull(_cursorIndexOfName)) {
                    _tmpItems = new DivisionEntity.Items();
                    _tmpItems.name = _cursor.getString(_cursorIndexOfName);
                } else {
                    _tmpItems = null;
                }
                _item = new DivisionEntity();
                _item.division_id = _cursor.getInt(_cursorIndexOfDivisionId);
                _item.priority = _cursor.getInt(_cursorIndexOfPriority);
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
    public DivisionEntity getByDivisionId(final int id) {
        // Matches at most one row when division_id is the key; only the first row is read and null
        // is returned when none match.
        final String _sql = "SELECT * FROM division WHERE division_id=?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, id);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false);
        try {
            final int _cursorIndexOfDivisionId = CursorUtil.getColumnIndexOrThrow(_cursor, "division_id");
            final int _cursorIndexOfPriority = CursorUtil.getColumnIndexOrThrow(_cursor, "priority");
            final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
            final DivisionEntity _result;
            if(_cursor.moveToFirst()) {
                final DivisionEntity.Items _tmpItems;
                if (! _cursor.isNull(_cursorIndexOfName)) {
                    _tmpItems = new DivisionEntity.Items();
                    _tmpItems.name = _cursor.getString(_cursorIndexOfName);
                } else {
                    _tmpItems = null;
                }
                _result = new DivisionEntity();
                _result.division_id = _cursor.getInt(_cursorIndexOfDivisionId);
                _result.priority = _cursor.getInt(_cursorIndexOfPriority);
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

    @Override
    public List<DivisionEntity> getByDivisionIds(final int[] id) {
        // Builds one placeholder per id: ids {3, 7} give "IN(?,?) order by priority asc", with 3
        // bound at position 1 and 7 at position 2.
        StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        _stringBuilder.append("SELECT * FROM division WHERE division_id IN(");
        final int _inputSize = id.length;
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        // Rows come back by ascending priority, not in the order of the ids array; ids with no row
        // are simply absent.
        _stringBuilder.append(") order by priority asc");
        final String _sql = _stringBuilder.toString();
        final int _argCount = 0 + _inputSize;
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
        int _argIndex = 1;
        for (int _item : id) {
            // IN matches each stored row once, so a repeated id in the array does not repeat rows
            // in the result.
            _statement.bindLong(_argIndex, _item);
            _argIndex ++;
        }
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false);
        try {
            final int _cursorIndexOfDivisionId = CursorUtil.getColumnIndexOrThrow(_cursor, "division_id");
            final int _cursorIndexOfPriority = CursorUtil.getColumnIndexOrThrow(_cursor, "priority");
            final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
            final List<DivisionEntity> _result = new ArrayList<DivisionEntity>(_cursor.getCount());
            while(_cursor.moveToNext()) {
                final DivisionEntity _item_1;
                final DivisionEntity.Items _tmpItems;
                if (! _cursor.isNull(_cursorIndexOfName)) {
                    _tmpItems = new DivisionEntity.Items();
                    _tmpItems.name = _cursor.getString(_cursorIndexOfName);
                } else {
                    _tmpItems = null;
                }
                _item_1 = new DivisionEntity();
                _item_1.division_id = _cursor.getInt(_cursorIndexOfDivisionId);
                _item_1.priority = _cursor.getInt(_cursorIndexOfPriority);
                _item_1.items = _tmpItems;
                _result.add(_item_1);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public List<DivisionRefEntity> getRef(final int division, final int content) {
        // Both ids must match; the query sets no order, so callers should not rely on the order of
        // the returned links.
        final String _sql = "SELECT * FROM division_ref WHERE division_id=? AND content_id=?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, division);
        _argIndex = 2;
        _statement.bindLong(_argIndex, content);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false);
        try {
            final int _cursorIndexOfContentId = CursorUtil.getColumnIndexOrThrow(_cursor, "content_id");
            final int _cursorIndexOfDetailId = CursorUtil.getColumnIndexOrThrow(_cursor, "detail_id");
            final int _cursorIndexOfDivisionId = CursorUtil.getColumnIndexOrThrow(_cursor, "division_id");
            final List<DivisionRefEntity> _result = new ArrayList<DivisionRefEntity>(_cursor.getCount());
            while(_cursor.moveToNext()) {
                final DivisionRefEntity _item;
                _item = new DivisionRefEntity();
                _item.content_id = _cursor.getInt(_cursorIndexOfContentId);
                _item.detail_id = _cursor.getInt(_cursorIndexOfDetailId);
                _item.division_id = _cursor.getInt(_cursorIndexOfDivisionId);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }
}
