/*
 * Implements ReportRssDao against a RoomDatabase for the report_rss table, whose rows hold a
 * content_id, a url and an xml string. The constructor prepares four statements: an
 * insert-or-replace, a delete by content_id, an xml update and a delete of every row. Each write
 * method runs its statement in a transaction that commits only if nothing throws. The update and
 * the delete-all borrow their shared statement with acquire and release it in finally. getById
 * maps the first matching row to an entity, or returns null.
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

import jp.co.calsazo.eventos.db.event.entity.ReportRssEntity;

@SuppressWarnings({"unchecked", "deprecation"})
public final class ReportRssDao_Impl implements ReportRssDao {
    private final RoomDatabase __db;
    private final EntityInsertionAdapter __insertionAdapterOfReportRssEntity;
    private final EntityDeletionOrUpdateAdapter __deletionAdapterOfReportRssEntity;
    private final SharedSQLiteStatement __preparedStmtOfUpdateXml;
    private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

    public ReportRssDao_Impl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfReportRssEntity = new EntityInsertionAdapter<ReportRssEntity>(__db) {
            public String createQuery() {
                // Bind indexes 1 to 3 follow the column order content_id, url, xml. A row whose
                // key already exists is overwritten.
                return "INSERT OR REPLACE INTO `report_rss`(`content_id`,`url`,`xml`) VALUES (?,?,?)";
            }

            public void bind(SupportSQLiteStatement stmt, ReportRssEntity value) {
                stmt.bindLong(1, (long)value.content_id);
                // url and xml may be null, so each is bound as SQL NULL instead of being passed to
                // bindString.
                if(value.url == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.url);
                }

                if(value.xml == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.xml);
                }

            }
        };
        this.__deletionAdapterOfReportRssEntity = new EntityDeletionOrUpdateAdapter<ReportRssEntity>(__db) {
            public String createQuery() {
                // Only content_id is bound, so the url and xml of the entity passed to delete play
                // no part.
                return "DELETE FROM `report_rss` WHERE `content_id` = ?";
            }

            public void bind(SupportSQLiteStatement stmt, ReportRssEntity value) {
                stmt.bindLong(1, (long)value.content_id);
            }
        };
        this.__preparedStmtOfUpdateXml = new SharedSQLiteStatement(__db) {
            public String createQuery() {
                // Argument 1 is the new xml and argument 2 is the content_id; updateXml binds them
                // in that order.
                String _query = "UPDATE report_rss SET xml =? WHERE content_id=?";
                return _query;
            }
        };
        this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
            public String createQuery() {
                String _query = "DELETE FROM report_rss";
                return _query;
            }
        };
    }

    // Every entity in the array is written within a single transaction, so a failure part way
    // through rolls back the earlier rows of the same call.
    public void insert(ReportRssEntity... reportRssEntities) {
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();

        try {
            this.__insertionAdapterOfReportRssEntity.insert(reportRssEntities);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }

    }

    public void delete(ReportRssEntity... reportRssEntities) {
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();

        try {
            // handleMultiple deletes each entity in turn inside the one transaction. An empty
            // array deletes nothing and still commits.
            this.__deletionAdapterOfReportRssEntity.handleMultiple(reportRssEntities);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }

    }

    public void updateXml(int content_id, String xml) {
        this.__db.assertNotSuspendingTransaction();
        SupportSQLiteStatement _stmt = this.__preparedStmtOfUpdateXml.acquire();
        // A null xml clears the column to SQL NULL instead of being passed to bindString.
        if(xml == null) {
            _stmt.bindNull(1);
        } else {
            _stmt.bindString(1, xml);
        }

        _stmt.bindLong(2, (long)content_id);
        // Both arguments are bound before the transaction starts. The statement is released in
        // finally after endTransaction, so it is always returned for reuse.
        this.__db.beginTransaction();

        try {
            _stmt.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
            this.__preparedStmtOfUpdateXml.release(_stmt);
        }

    }

    public void deleteAll() {
        this.__db.assertNotSuspendingTransaction();
        // The shared delete statement is acquired here and released in finally, even when
        // executeUpdateDelete throws.
        SupportSQLiteStatement _stmt = this.__preparedStmtOfDeleteAll.acquire();
        this.__db.beginTransaction();

        try {
            _stmt.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
            this.__preparedStmtOfDeleteAll.release(_stmt);
        }

    }

    // Runs a one-argument SELECT for content_id and returns the first matching row, or null when
    // none exists.
    public ReportRssEntity getById(int content_id) {
        int _argIndex = 1;
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM report_rss  WHERE content_id = ?", _argIndex);
        _statement.bindLong(_argIndex, (long)content_id);
        this.__db.assertNotSuspendingTransaction();
        Cursor _cursor = DBUtil.query(this.__db, _statement, false);

        ReportRssEntity _entity;
        try {
            // Looking up a column that is not present throws before any row is read.
            int _cursorIndexOfContentId = CursorUtil.getColumnIndexOrThrow(_cursor, "content_id");
            int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
            int _cursorIndexOfXml = CursorUtil.getColumnIndexOrThrow(_cursor, "xml");
            ReportRssEntity _result;
            if(_cursor.moveToFirst()) {
                _result = new ReportRssEntity();
                _result.content_id = _cursor.getInt(_cursorIndexOfContentId);
                _result.url = _cursor.getString(_cursorIndexOfUrl);
                _result.xml = _cursor.getString(_cursorIndexOfXml);
            } else {
                _result = null;
            }

            // The result is held outside the try so that the cursor and the query are closed and
            // released before the method returns.
            _entity = _result;
        } finally {
            _cursor.close();
            _statement.release();
        }

        return _entity;
    }
}
