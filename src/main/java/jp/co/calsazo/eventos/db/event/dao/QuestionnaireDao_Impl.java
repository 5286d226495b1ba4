/*
 * Implements the questionnaire DAO on a RoomDatabase. The constructor prepares an insert adapter,
 * a delete adapter matched on content_id, and a reusable delete-all statement, and the write
 * methods run these inside transactions. Reads acquire a pooled query, map the content_id and
 * contents columns of the first row into a QuestionnaireEntity, and return null when there is no
 * row. Each method checks that it is not running inside a suspending transaction before touching
 * the database.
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

import jp.co.calsazo.eventos.db.event.entity.QuestionnaireEntity;

@SuppressWarnings({"unchecked", "deprecation"})
public final class QuestionnaireDao_Impl implements QuestionnaireDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter __insertionAdapterOfQuestionnaireEntity;

  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfQuestionnaireEntity;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public QuestionnaireDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfQuestionnaireEntity = new EntityInsertionAdapter<QuestionnaireEntity>(__db) {
      @Override
      public String createQuery() {
        // content_id is bound as a long and contents as a string or NULL. Because of OR REPLACE,
        // inserting a questionnaire for an existing content_id overwrites that row's contents.
        return "INSERT OR REPLACE INTO `questionnaire`(`content_id`,`contents`) VALUES (?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, QuestionnaireEntity value) {
        stmt.bindLong(1, value.content_id);
        if (value.contents == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.contents);
        }
      }
    };
    this.__deletionAdapterOfQuestionnaireEntity = new EntityDeletionOrUpdateAdapter<QuestionnaireEntity>(__db) {
      @Override
      public String createQuery() {
        // Only content_id identifies the row to delete; the entity's contents are ignored.
        return "DELETE FROM `questionnaire` WHERE `content_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, QuestionnaireEntity value) {
        stmt.bindLong(1, value.content_id);
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM questionnaire";
        return _query;
      }
    };
  }

  @Override
  public void insert(QuestionnaireEntity... records) {
    __db.assertNotSuspendingTransaction();
    // All records share one transaction, so a single failure rolls back the whole batch.
    __db.beginTransaction();
    try {
      __insertionAdapterOfQuestionnaireEntity.insert(records);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(QuestionnaireEntity record) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfQuestionnaireEntity.handle(record);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // The statement is acquired before the transaction and released after it, in finally, so the
    // reusable statement is returned even when the delete fails.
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
  public QuestionnaireEntity getAll() {
    final String _sql = "SELECT * FROM questionnaire";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      // Looking up columns by name throws if the table lacks one, rather than mapping shifted
      // data.
      final int _cursorIndexOfContentId = CursorUtil.getColumnIndexOrThrow(_cursor, "content_id");
      final int _cursorIndexOfContents = CursorUtil.getColumnIndexOrThrow(_cursor, "contents");
      final QuestionnaireEntity _result;
      // Only the first row is read; an empty table returns null.
      if(_cursor.moveToFirst()) {
        _result = new QuestionnaireEntity();
        _result.content_id = _cursor.getInt(_cursorIndexOfContentId);
        _result.contents = _cursor.getString(_cursorIndexOfContents);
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
  public QuestionnaireEntity findByContentId(int contentId) {
    final String _sql = "SELECT * FROM questionnaire WHERE content_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The int contentId is bound as a long to the only placeholder; with no matching row the
    // method returns null below.
    _statement.bindLong(_argIndex, contentId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      final int _cursorIndexOfContentId = CursorUtil.getColumnIndexOrThrow(_cursor, "content_id");
      final int _cursorIndexOfContents = CursorUtil.getColumnIndexOrThrow(_cursor, "contents");
      final QuestionnaireEntity _result;
      if(_cursor.moveToFirst()) {
        _result = new QuestionnaireEntity();
        _result.content_id = _cursor.getInt(_cursorIndexOfContentId);
        _result.contents = _cursor.getString(_cursorIndexOfContents);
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
