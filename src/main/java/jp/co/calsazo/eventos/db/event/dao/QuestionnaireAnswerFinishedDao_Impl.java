/*
 * Implements the questionnaire_answer_finished DAO on a RoomDatabase. The constructor builds one
 * insert adapter and one reusable delete statement. Because the table has only a contentId column,
 * findByContentId answers whether an id has a row by returning an entity or null. Writes run in
 * transactions that roll back when an exception is thrown, and the read closes its cursor and
 * releases its query in every case.
 */
package jp.co.calsazo.eventos.db.event.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import jp.co.calsazo.eventos.db.event.entity.QuestionnaireAnswerFinishedEntity;

@SuppressWarnings({"unchecked", "deprecation"})
public final class QuestionnaireAnswerFinishedDao_Impl implements QuestionnaireAnswerFinishedDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter __insertionAdapterOfQuestionnaireAnswerFinishedEntity;

  private final SharedSQLiteStatement __preparedStmtOfDeleteByContentId;

  public QuestionnaireAnswerFinishedDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfQuestionnaireAnswerFinishedEntity = new EntityInsertionAdapter<QuestionnaireAnswerFinishedEntity>(__db) {
      @Override
      public String createQuery() {
        // Only contentId is written, and OR REPLACE removes a conflicting row first, so inserting
        // the same id again still leaves that id present and does not fail.
        return "INSERT OR REPLACE INTO `questionnaire_answer_finished`(`contentId`) VALUES (?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, QuestionnaireAnswerFinishedEntity value) {
        stmt.bindLong(1, value.contentId);
      }
    };
    this.__preparedStmtOfDeleteByContentId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM questionnaire_answer_finished WHERE contentId = ?";
        return _query;
      }
    };
  }

  @Override
  public void insert(QuestionnaireAnswerFinishedEntity... records) {
    __db.assertNotSuspendingTransaction();
    // Every record of one call is inserted in a single transaction, so a failure on any record
    // stores none of them.
    __db.beginTransaction();
    try {
      __insertionAdapterOfQuestionnaireAnswerFinishedEntity.insert(records);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteByContentId(int contentId) {
    __db.assertNotSuspendingTransaction();
    // The statement is acquired outside the transaction and released in finally after
    // endTransaction, so the reusable statement is returned even if the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByContentId.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, contentId);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteByContentId.release(_stmt);
    }
  }

  @Override
  public QuestionnaireAnswerFinishedEntity findByContentId(int contentId) {
    final String _sql = "SELECT * FROM questionnaire_answer_finished WHERE contentId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, contentId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      final int _cursorIndexOfContentId = CursorUtil.getColumnIndexOrThrow(_cursor, "contentId");
      final QuestionnaireAnswerFinishedEntity _result;
      // When a row exists, the result is an entity carrying only contentId; otherwise it is null.
      // For example, after deleteByContentId(7), findByContentId(7) returns null.
      if(_cursor.moveToFirst()) {
        _result = new QuestionnaireAnswerFinishedEntity();
        _result.contentId = _cursor.getInt(_cursorIndexOfContentId);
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
