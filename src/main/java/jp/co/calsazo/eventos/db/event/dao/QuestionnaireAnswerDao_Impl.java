/*
 * Implements the questionnaire answer DAO against a RoomDatabase. Writes use an insertion adapter,
 * a deletion adapter and two shared prepared statements, all built once in the constructor, and
 * each write runs in its own transaction. Reads acquire a pooled query, bind its argument, walk
 * the Cursor and copy the five columns into new QuestionnaireAnswerEntity objects. Every method
 * checks that no suspending transaction is active before it touches the database. Every acquired
 * statement and cursor is released in a finally block, so pooled resources are returned even when
 * SQL throws.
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

import jp.co.calsazo.eventos.db.event.entity.QuestionnaireAnswerEntity;

@SuppressWarnings({"unchecked", "deprecation"})
public final class QuestionnaireAnswerDao_Impl implements QuestionnaireAnswerDao {
  // Supplies transactions and compiles the statements for every adapter and query below.
  private final RoomDatabase __db;

  private final EntityInsertionAdapter __insertionAdapterOfQuestionnaireAnswerEntity;

  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfQuestionnaireAnswerEntity;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  private final SharedSQLiteStatement __preparedStmtOfDeleteByContentId;

  public QuestionnaireAnswerDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // The column order in createQuery must match the bind indices 1 to 5, so changing one without
    // the other writes values into the wrong columns. With INSERT OR REPLACE, a conflicting row is
    // dropped and the new one is written, so inserting an existing answer updates it.
    this.__insertionAdapterOfQuestionnaireAnswerEntity = new EntityInsertionAdapter<QuestionnaireAnswerEntity>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `questionnaire_answer`(`questionnaire_key`,`contentId`,`answerMethod`,`answer`,`additionalText`) VALUES (?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, QuestionnaireAnswerEntity value) {
        // Null String fields are bound as SQL NULL because bindString cannot take null.
        if (value.questionnaire_key == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.questionnaire_key);
        }
        // contentId is a primitive int, so it needs no null branch.
        stmt.bindLong(2, value.contentId);
        if (value.answerMethod == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.answerMethod);
        }
        if (value.answer == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.answer);
        }
        if (value.additionalText == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.additionalText);
        }
      }
    };
    // Rows are matched on questionnaire_key only, so the other fields of the passed entity are
    // ignored. A null key binds NULL, and NULL never equals anything in SQL, so nothing is
    // deleted.
    this.__deletionAdapterOfQuestionnaireAnswerEntity = new EntityDeletionOrUpdateAdapter<QuestionnaireAnswerEntity>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `questionnaire_answer` WHERE `questionnaire_key` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, QuestionnaireAnswerEntity value) {
        if (value.questionnaire_key == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.questionnaire_key);
        }
      }
    };
    // Hands out a compiled statement through acquire and takes it back through release, so
    // repeated calls can reuse it.
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM questionnaire_answer";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteByContentId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM questionnaire_answer WHERE contentId = ?";
        return _query;
      }
    };
  }

  @Override
  public void insert(QuestionnaireAnswerEntity... records) {
    // Fails fast if this blocking call is made while a suspending transaction is active.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // All records go in one transaction, so if any of them fails, none is kept.
      __insertionAdapterOfQuestionnaireAnswerEntity.insert(records);
      // Without this mark, endTransaction rolls the writes back.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(QuestionnaireAnswerEntity record) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Deletes the single row with this record's key; if no row has that key, nothing changes.
      __deletionAdapterOfQuestionnaireAnswerEntity.handle(record);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // The statement is acquired before the transaction and released only after endTransaction in
    // finally, so it returns to the shared pool even if the delete throws.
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
  public void deleteByContentId(int contentId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByContentId.acquire();
    int _argIndex = 1;
    // Index 1 is the only placeholder. The value is bound before the transaction starts.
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
  public List<QuestionnaireAnswerEntity> getAll() {
    final String _sql = "SELECT * FROM questionnaire_answer";
    // Takes a pooled query with zero arguments, which release in finally returns to the pool.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      // Column indices are looked up by name once, before the loop. A missing or renamed column
      // throws here rather than yielding wrong data.
      final int _cursorIndexOfQuestionnaireKey = CursorUtil.getColumnIndexOrThrow(_cursor, "questionnaire_key");
      final int _cursorIndexOfContentId = CursorUtil.getColumnIndexOrThrow(_cursor, "contentId");
      final int _cursorIndexOfAnswerMethod = CursorUtil.getColumnIndexOrThrow(_cursor, "answerMethod");
      final int _cursorIndexOfAnswer = CursorUtil.getColumnIndexOrThrow(_cursor, "answer");
      final int _cursorIndexOfAdditionalText = CursorUtil.getColumnIndexOrThrow(_cursor, "additionalText");
      // The capacity comes from the row count. An empty table gives an empty list, never null.
      final List<QuestionnaireAnswerEntity> _result = new ArrayList<QuestionnaireAnswerEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final QuestionnaireAnswerEntity _item;
        _item = new QuestionnaireAnswerEntity();
        // getString yields null for NULL columns, which fits the nullable String fields of the
        // entity.
        _item.questionnaire_key = _cursor.getString(_cursorIndexOfQuestionnaireKey);
        _item.contentId = _cursor.getInt(_cursorIndexOfContentId);
        _item.answerMethod = _cursor.getString(_cursorIndexOfAnswerMethod);
        _item.answer = _cursor.getString(_cursorIndexOfAnswer);
        _item.additionalText = _cursor.getString(_cursorIndexOfAdditionalText);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<QuestionnaireAnswerEntity> findByContentId(int contentId) {
    final String _sql = "SELECT * FROM questionnaire_answer WHERE contentId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A contentId that has no rows yields an empty list.
    _statement.bindLong(_argIndex, contentId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      final int _cursorIndexOfQuestionnaireKey = CursorUtil.getColumnIndexOrThrow(_cursor, "questionnaire_key");
      final int _cursorIndexOfContentId = CursorUtil.getColumnIndexOrThrow(_cursor, "contentId");
      final int _cursorIndexOfAnswerMethod = CursorUtil.getColumnIndexOrThrow(_cursor, "answerMethod");
      final int _cursorIndexOfAnswer = CursorUtil.getColumnIndexOrThrow(_cursor, "answer");
      final int _cursorIndexOfAdditionalText = CursorUtil.getColumnIndexOrThrow(_cursor, "additionalText");
      final List<QuestionnaireAnswerEntity> _result = new ArrayList<QuestionnaireAnswerEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final QuestionnaireAnswerEntity _item;
        _item = new QuestionnaireAnswerEntity();
        _item.questionnaire_key = _cursor.getString(_cursorIndexOfQuestionnaireKey);
        _item.contentId = _cursor.getInt(_cursorIndexOfContentId);
        _item.answerMethod = _cursor.getString(_cursorIndexOfAnswerMethod);
        _item.answer = _cursor.getString(_cursorIndexOfAnswer);
        _item.additionalText = _cursor.getString(_cursorIndexOfAdditionalText);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public QuestionnaireAnswerEntity findByKey(String key) {
    final String _sql = "SELECT * FROM questionnaire_answer WHERE  questionnaire_key = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null key binds NULL, which matches no row, so findByKey(null) returns null.
    if (key == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, key);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      final int _cursorIndexOfQuestionnaireKey = CursorUtil.getColumnIndexOrThrow(_cursor, "questionnaire_key");
      final int _cursorIndexOfContentId = CursorUtil.getColumnIndexOrThrow(_cursor, "contentId");
      final int _cursorIndexOfAnswerMethod = CursorUtil.getColumnIndexOrThrow(_cursor, "answerMethod");
      final int _cursorIndexOfAnswer = CursorUtil.getColumnIndexOrThrow(_cursor, "answer");
      final int _cursorIndexOfAdditionalText = CursorUtil.getColumnIndexOrThrow(_cursor, "additionalText");
      final QuestionnaireAnswerEntity _result;
      // Only the first row is read and any others are ignored. For example, findByKey("q1") with
      // no matching row leaves moveToFirst false, so the method returns null and callers must
      // check for it.
      if(_cursor.moveToFirst()) {
        _result = new QuestionnaireAnswerEntity();
        _result.questionnaire_key = _cursor.getString(_cursorIndexOfQuestionnaireKey);
        _result.contentId = _cursor.getInt(_cursorIndexOfContentId);
        _result.answerMethod = _cursor.getString(_cursorIndexOfAnswerMethod);
        _result.answer = _cursor.getString(_cursorIndexOfAnswer);
        _result.additionalText = _cursor.getString(_cursorIndexOfAdditionalText);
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
