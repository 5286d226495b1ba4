/*
 * Implements CategoryDao on a Room database: writes go through insertion, deletion and shared
 * DELETE statements built once in the constructor. Reads run SQL against the category,
 * category_ref, booth_contents, division_ref and live_map_spot tables and map cursor rows by
 * column name into CategoryEntity, CountEntity or TagCountModel objects. Every write wraps its
 * statement in a transaction that commits only if nothing throws before setTransactionSuccessful.
 * Every read binds its arguments into a pooled RoomSQLiteQuery, then closes the cursor and
 * releases the query in a finally block. On read, a category's nested Items object is null exactly
 * when the name column is NULL.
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

import jp.co.calsazo.eventos.db.event.entity.CategoryEntity;
import jp.co.calsazo.eventos.db.event.entity.CategoryRefEntity;
import jp.co.calsazo.eventos.db.event.entity.CountEntity;
import jp.co.calsazo.eventos.model.event.TagCountModel;

public final class CategoryDao_Impl implements CategoryDao {
  /**
   * Database that every adapter and statement below is bound to; each method also drives its own
   * transaction on it.
   */
  private final RoomDatabase __db;

  /**
   * Writes category rows with INSERT OR REPLACE, so a row that conflicts on a unique key is
   * replaced instead of raising an error.
   */
  private final EntityInsertionAdapter __insertionAdapterOfCategoryEntity;

  /**
   * Same replace-on-conflict insert for category_ref links; all three columns are bound straight
   * from the entity's ints.
   */
  private final EntityInsertionAdapter __insertionAdapterOfCategoryRefEntity;

  /**
   * Deletes one category row matched by category_id alone; the passed entity's priority and name
   * play no part.
   */
  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfCategoryEntity;

  /**
   * Compiled once and reused; each use must pair acquire with release so the next call can take
   * the statement again.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  /**
   * Counterpart of the statement above for the category_ref table; clearing links leaves category
   * rows in place.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAllRef;

  public CategoryDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfCategoryEntity = new EntityInsertionAdapter<CategoryEntity>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `category`(`category_id`,`priority`,`name`) VALUES (?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CategoryEntity value) {
        // Parameter indexes follow the column order in createQuery: 1 category_id, 2 priority, 3
        // name.
        stmt.bindLong(1, value.category_id);
        stmt.bindLong(2, value.priority);
        final CategoryEntity.Items _tmp;
        _tmp = value.items;
        // The name is stored flat in one column. A null Items and an Items with a null name both
        // write NULL, so either one reads back as a CategoryEntity whose items is null.
        if (_tmp != null) {
          if (_tmp.name == null) {
            stmt.bindNull(3);
          } else {
            stmt.bindString(3, _tmp.name);
          }
        } else {
          stmt.bindNull(3);
        }
      }
    };
    this.__insertionAdapterOfCategoryRefEntity = new EntityInsertionAdapter<CategoryRefEntity>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `category_ref`(`content_id`,`detail_id`,`category_id`) VALUES (?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CategoryRefEntity value) {
        stmt.bindLong(1, value.content_id);
        stmt.bindLong(2, value.detail_id);
        stmt.bindLong(3, value.category_id);
      }
    };
    this.__deletionAdapterOfCategoryEntity = new EntityDeletionOrUpdateAdapter<CategoryEntity>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `category` WHERE `category_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CategoryEntity value) {
        stmt.bindLong(1, value.category_id);
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM category";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAllRef = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM category_ref";
        return _query;
      }
    };
  }

  @Override
  public void insert(CategoryEntity... items) {
    // Checks that the call is not made inside a suspending Room transaction before starting a
    // blocking one.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // All varargs items go in one transaction: if any row fails, setTransactionSuccessful is
      // skipped and endTransaction rolls back the whole batch, including rows already written.
      __insertionAdapterOfCategoryEntity.insert(items);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertRef(CategoryRefEntity... items) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfCategoryRefEntity.insert(items);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(CategoryEntity items) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle binds the entity's category_id and runs the DELETE; if no row has that id, nothing
      // is removed.
      __deletionAdapterOfCategoryEntity.handle(items);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // The statement is acquired before the transaction begins and released in finally after it
    // ends, so it is returned even when the delete throws.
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
  public void deleteAllRef() {
    __db.assertNotSuspendingTransaction();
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
  public List<CategoryEntity> getAll() {
    final String _sql = "SELECT * FROM category";
    // Zero bind arguments; the pooled query is released in finally, after the cursor is closed.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      // Columns are looked up by name, so a result missing any of them throws instead of reading
      // the wrong column.
      final int _cursorIndexOfCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "category_id");
      final int _cursorIndexOfPriority = CursorUtil.getColumnIndexOrThrow(_cursor, "priority");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      // The cursor count presizes the list; an empty table yields an empty list, never null.
      final List<CategoryEntity> _result = new ArrayList<CategoryEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final CategoryEntity _item;
        final CategoryEntity.Items _tmpItems;
        // Items is created only for a non-NULL name, so callers must null-check items before
        // reading name.
        if (! (_cursor.isNull(_cursorIndexOfName))) {
          _tmpItems = new CategoryEntity.Items();
          _tmpItems.name = _cursor.getString(_cursorIndexOfName);
        }  else  {
          _tmpItems = null;
        }
        _item = new CategoryEntity();
        _item.category_id = _cursor.getInt(_cursorIndexOfCategoryId);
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
  public CategoryEntity getByCategoryId(int category_id) {
    final String _sql = "SELECT * FROM category WHERE category_id=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, category_id);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      final int _cursorIndexOfCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "category_id");
      final int _cursorIndexOfPriority = CursorUtil.getColumnIndexOrThrow(_cursor, "priority");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final CategoryEntity _result;
      // Only the first row is read; if no category has that id, the method returns null.
      if(_cursor.moveToFirst()) {
        final CategoryEntity.Items _tmpItems;
        if (! (_cursor.isNull(_cursorIndexOfName))) {
          _tmpItems = new CategoryEntity.Items();
          _tmpItems.name = _cursor.getString(_cursorIndexOfName);
        }  else  {
          _tmpItems = null;
        }
        _result = new CategoryEntity();
        _result.category_id = _cursor.getInt(_cursorIndexOfCategoryId);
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
  public TagCountModel getAllCountByIds(int division_id, int content_id, long visible_date) {
    // An aggregate with no GROUP BY returns exactly one row even when nothing matches, carrying
    // count 0. The id and name columns are SQL NULL placeholders so the row fits TagCountModel.
    // The WHERE test on dr.division_id drops booths with no division_ref row, so only booths
    // linked to the division are counted, once per matching link.
    final String _sql = "SELECT null id, null name, count(*) count FROM booth_contents bc LEFT JOIN division_ref dr     ON dr.content_id=bc.content_id AND dr.detail_id = bc.booth_id WHERE bc.content_id=?  AND dr.division_id=?   AND bc.visible_start_date <=?   AND bc.visible_end_date >=? ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 4);
    int _argIndex = 1;
    // Bind order follows placeholder order in the SQL, not parameter order: content_id first, then
    // division_id, then visible_date twice for the start and end bounds.
    _statement.bindLong(_argIndex, content_id);
    _argIndex = 2;
    _statement.bindLong(_argIndex, division_id);
    _argIndex = 3;
    // The same date is bound to both bounds, so a booth counts when start <= visible_date <= end,
    // inclusive at both ends; for example, start 100 and end 200 count for any visible_date from
    // 100 to 200.
    _statement.bindLong(_argIndex, visible_date);
    _argIndex = 4;
    _statement.bindLong(_argIndex, visible_date);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfCount = CursorUtil.getColumnIndexOrThrow(_cursor, "count");
      final TagCountModel _result;
      // With the single aggregate row this branch is taken; the null result is reached only if the
      // cursor comes back empty.
      if(_cursor.moveToFirst()) {
        _result = new TagCountModel();
        _result.id = _cursor.getInt(_cursorIndexOfId);
        _result.name = _cursor.getString(_cursorIndexOfName);
        _result.count = _cursor.getInt(_cursorIndexOfCount);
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
  public TagCountModel getAllCountByIds(int content_id, long visible_date) {
    // Same count as the overload above without the division filter: every booth of the content
    // visible at visible_date.
    final String _sql = "SELECT null id, null name, count(*) count FROM booth_contents bc WHERE bc.content_id=?   AND bc.visible_start_date <=?   AND bc.visible_end_date >=? ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, content_id);
    _argIndex = 2;
    _statement.bindLong(_argIndex, visible_date);
    _argIndex = 3;
    _statement.bindLong(_argIndex, visible_date);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfCount = CursorUtil.getColumnIndexOrThrow(_cursor, "count");
      final TagCountModel _result;
      if(_cursor.moveToFirst()) {
        _result = new TagCountModel();
        _result.id = _cursor.getInt(_cursorIndexOfId);
        _result.name = _cursor.getString(_cursorIndexOfName);
        _result.count = _cursor.getInt(_cursorIndexOfCount);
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
  public List<CountEntity> getCountByIds(int division_id, int content_id, int[] category_ids,
      long visible_date) {
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // The LEFT JOINs walk from a category to its links, then to the booths those links point at,
    // then to the booths' division links. Because WHERE tests cr, bc and dr columns, rows lacking
    // any match drop out, so a category with no qualifying booth yields no row rather than a count
    // of 0.
    _stringBuilder.append("SELECT c.category_id id,c.name name, COUNT(bc.booth_id) num FROM category c LEFT JOIN category_ref cr     ON cr.category_id = c.category_id LEFT JOIN booth_contents bc     ON bc.booth_id = cr.detail_id AND cr.content_id = bc.content_id LEFT JOIN division_ref dr     ON dr.content_id=bc.content_id AND dr.detail_id = bc.booth_id WHERE cr.category_id IN (");
    final int _inputSize = category_ids.length;
    // Appends one '?' per array element to the IN list; an empty array appends none.
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    _stringBuilder.append("  AND dr.division_id=");
    _stringBuilder.append("?");
    _stringBuilder.append("   AND bc.content_id=");
    _stringBuilder.append("?");
    _stringBuilder.append("   AND bc.visible_start_date <=");
    _stringBuilder.append("?");
    _stringBuilder.append("   AND bc.visible_end_date >=");
    _stringBuilder.append("?");
    // Grouping by the id alias gives one row per category, where COUNT(bc.booth_id) counts its
    // joined booth rows. Repeated ids in the array do not repeat rows. Results come in ascending
    // category priority.
    _stringBuilder.append(" GROUP BY id ORDER BY c.priority asc");
    final String _sql = _stringBuilder.toString();
    // This is the number of '?' in the SQL: n category ids plus division_id, content_id and two
    // dates, which equals n + 4. For category_ids {5, 9, 12} it gives 7.
    final int _argCount = 1 + _inputSize + 1 + 1 + 1;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    // Ids fill indexes 1 to n in array order.
    int _argIndex = 1;
    for (int _item : category_ids) {
      _statement.bindLong(_argIndex, _item);
      _argIndex ++;
    }
    // Fixed arguments follow from 1 + n on; with 3 ids, division_id binds at 4, content_id at 5,
    // and visible_date at 6 and 7.
    _argIndex = 1 + _inputSize;
    _statement.bindLong(_argIndex, division_id);
    _argIndex = 1 + _inputSize + 1;
    _statement.bindLong(_argIndex, content_id);
    _argIndex = 1 + _inputSize + 1 + 1;
    _statement.bindLong(_argIndex, visible_date);
    _argIndex = 1 + _inputSize + 1 + 1 + 1;
    _statement.bindLong(_argIndex, visible_date);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfNum = CursorUtil.getColumnIndexOrThrow(_cursor, "num");
      final List<CountEntity> _result = new ArrayList<CountEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final CountEntity _item_1;
        _item_1 = new CountEntity();
        _item_1.id = _cursor.getInt(_cursorIndexOfId);
        _item_1.name = _cursor.getString(_cursorIndexOfName);
        _item_1.count = _cursor.getInt(_cursorIndexOfNum);
        _result.add(_item_1);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<CountEntity> getCountByIds(int content_id, int[] category_ids, long visible_date) {
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // Same grouped count as the overload above without the division_ref join or filter.
    _stringBuilder.append("SELECT c.category_id id,c.name name, COUNT(bc.booth_id) num FROM category c LEFT JOIN category_ref cr     ON cr.category_id = c.category_id LEFT JOIN booth_contents bc     ON bc.booth_id = cr.detail_id AND cr.content_id = bc.content_id WHERE cr.category_id IN (");
    final int _inputSize = category_ids.length;
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    _stringBuilder.append("   AND bc.content_id=");
    _stringBuilder.append("?");
    _stringBuilder.append("   AND bc.visible_start_date <=");
    _stringBuilder.append("?");
    _stringBuilder.append("   AND bc.visible_end_date >=");
    _stringBuilder.append("?");
    _stringBuilder.append(" GROUP BY id ORDER BY c.priority asc");
    final String _sql = _stringBuilder.toString();
    // n ids plus three fixed arguments; with 2 ids, content_id binds at 3 and visible_date at 4
    // and 5.
    final int _argCount = 1 + _inputSize + 1 + 1;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (int _item : category_ids) {
      _statement.bindLong(_argIndex, _item);
      _argIndex ++;
    }
    _argIndex = 1 + _inputSize;
    _statement.bindLong(_argIndex, content_id);
    _argIndex = 1 + _inputSize + 1;
    _statement.bindLong(_argIndex, visible_date);
    _argIndex = 1 + _inputSize + 1 + 1;
    _statement.bindLong(_argIndex, visible_date);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfNum = CursorUtil.getColumnIndexOrThrow(_cursor, "num");
      final List<CountEntity> _result = new ArrayList<CountEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final CountEntity _item_1;
        _item_1 = new CountEntity();
        _item_1.id = _cursor.getInt(_cursorIndexOfId);
        _item_1.name = _cursor.getString(_cursorIndexOfName);
        _item_1.count = _cursor.getInt(_cursorIndexOfNum);
        _result.add(_item_1);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<CategoryEntity> getCategoryById(int detail_id, int content_id) {
    // Returns the categories linked to one detail within one content, with no ORDER BY; detail_id
    // binds first to match the SQL.
    final String _sql = "SELECT category.* FROM category INNER JOIN category_ref ON category.category_id = category_ref.category_id WHERE category_ref.detail_id = ? and category_ref.content_id = ? ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, detail_id);
    _argIndex = 2;
    _statement.bindLong(_argIndex, content_id);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      final int _cursorIndexOfCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "category_id");
      final int _cursorIndexOfPriority = CursorUtil.getColumnIndexOrThrow(_cursor, "priority");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final List<CategoryEntity> _result = new ArrayList<CategoryEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final CategoryEntity _item;
        final CategoryEntity.Items _tmpItems;
        if (! (_cursor.isNull(_cursorIndexOfName))) {
          _tmpItems = new CategoryEntity.Items();
          _tmpItems.name = _cursor.getString(_cursorIndexOfName);
        }  else  {
          _tmpItems = null;
        }
        _item = new CategoryEntity();
        _item.category_id = _cursor.getInt(_cursorIndexOfCategoryId);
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
  public List<CategoryEntity> getCategoryByLiveMap(int content_id, long visible_date) {
    // EXISTS keeps each category at most once, however many booths match. A category qualifies
    // when at least one linked booth is a 'Booth' spot on the live map for content_id and is
    // visible at visible_date. LIMIT 1 stops the subquery at its first hit, and results are
    // ordered by priority.
    final String _sql = "SELECT category.* FROM category WHERE exists (    SELECT 1 FROM category_ref    INNER JOIN booth_contents        ON category_ref.detail_id = booth_contents.booth_id        AND category_ref.content_id = booth_contents.content_id   INNER JOIN live_map_spot        ON live_map_spot.connection_id = booth_contents.booth_id    WHERE        category.category_id = category_ref.category_id        AND live_map_spot.content_id = ?        AND live_map_spot.type = 'Booth'        AND live_map_spot.connection_id IS NOT NULL        AND booth_contents.visible_start_date <= ?        AND booth_contents.visible_end_date >= ?    LIMIT 1 ) ORDER BY category.priority ASC ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, content_id);
    _argIndex = 2;
    // visible_date is bound twice, once for each end of the booth's visibility window.
    _statement.bindLong(_argIndex, visible_date);
    _argIndex = 3;
    _statement.bindLong(_argIndex, visible_date);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      final int _cursorIndexOfCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "category_id");
      final int _cursorIndexOfPriority = CursorUtil.getColumnIndexOrThrow(_cursor, "priority");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final List<CategoryEntity> _result = new ArrayList<CategoryEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final CategoryEntity _item;
        final CategoryEntity.Items _tmpItems;
        if (! (_cursor.isNull(_cursorIndexOfName))) {
          _tmpItems = new CategoryEntity.Items();
          _tmpItems.name = _cursor.getString(_cursorIndexOfName);
        }  else  {
          _tmpItems = null;
        }
        _item = new CategoryEntity();
        _item.category_id = _cursor.getInt(_cursorIndexOfCategoryId);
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
}
