/*
 * Stores and reads SubCounty rows in the sub_county table through a RoomDatabase. The constructor
 * builds three reusable statement adapters. Each adapter pairs an SQL string with a bind method
 * that copies a SubCounty's getters into numbered placeholders. The insert, delete and update
 * methods each run one adapter inside its own transaction. The three query methods acquire a
 * pooled RoomSQLiteQuery, bind any argument, and walk the Cursor, copying each column into a new
 * SubCounty through its setters; they then close the cursor and release the statement. Columns are
 * looked up by name, so the result must keep subCountyName, subCountyCountyId and subCountyId.
 */
package com.valtavik.genu.models.database;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityDeletionOrUpdateAdapter;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

public class SubCountyDAO_Impl implements SubCountyDAO {
  /**
   * Shared database that every adapter and query runs against; the write methods open and close
   * their transactions on it.
   */
  private final RoomDatabase __db;

  private final EntityInsertionAdapter __insertionAdapterOfSubCounty;

  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfSubCounty;

  private final EntityDeletionOrUpdateAdapter __updateAdapterOfSubCounty;

  public SubCountyDAO_Impl(RoomDatabase __db) {
    this.__db = __db;
    // OR IGNORE means a row that would break a key or uniqueness constraint is skipped without an
    // error, and the stored row stays as it was.
    this.__insertionAdapterOfSubCounty = new EntityInsertionAdapter<SubCounty>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR IGNORE INTO `sub_county`(`subCountyName`,`subCountyCountyId`,`subCountyId`) VALUES (?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, SubCounty value) {
        // Placeholder numbers follow the column list of the INSERT: 1 is the name, 2 the county id
        // (bound as text) and 3 the id (bound as a long). A null field is bound as SQL NULL rather
        // than skipped, so the later positions never shift.
        if (value.getSubCountyName() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getSubCountyName());
        }
        if (value.getSubCountyCountyId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getSubCountyCountyId());
        }
        if (value.getSubCountyId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, value.getSubCountyId());
        }
      }
    };
    // Deletes match on subCountyId alone, so the other fields of the passed object play no part. A
    // null id binds NULL, and "= NULL" matches no row, so nothing is deleted.
    this.__deletionAdapterOfSubCounty = new EntityDeletionOrUpdateAdapter<SubCounty>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `sub_county` WHERE `subCountyId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, SubCounty value) {
        if (value.getSubCountyId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getSubCountyId());
        }
      }
    };
    // The id is bound twice from the same getter, once for SET and once for WHERE, so the row
    // keeps its key and only the name and county id change. OR ABORT makes a constraint violation
    // throw, which leaves the transaction unmarked so that it rolls back.
    this.__updateAdapterOfSubCounty = new EntityDeletionOrUpdateAdapter<SubCounty>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `sub_county` SET `subCountyName` = ?,`subCountyCountyId` = ?,`subCountyId` = ? WHERE `subCountyId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, SubCounty value) {
        if (value.getSubCountyName() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getSubCountyName());
        }
        if (value.getSubCountyCountyId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getSubCountyCountyId());
        }
        if (value.getSubCountyId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, value.getSubCountyId());
        }
        if (value.getSubCountyId() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindLong(4, value.getSubCountyId());
        }
      }
    };
  }

  /**
   * If the adapter throws, setTransactionSuccessful is skipped, and endTransaction in the finally
   * block then rolls the work back instead of committing it.
   */
  @Override
  public void insert(SubCounty subCounty) {
    __db.beginTransaction();
    try {
      __insertionAdapterOfSubCounty.insert(subCounty);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(SubCounty subCounty) {
    __db.beginTransaction();
    try {
      // handle returns the number of rows changed, and that count is dropped here, so deleting a
      // row that does not exist ends quietly.
      __deletionAdapterOfSubCounty.handle(subCounty);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(SubCounty subCounty) {
    __db.beginTransaction();
    try {
      // As with delete, an id that is not in the table changes zero rows and raises no error.
      __updateAdapterOfSubCounty.handle(subCounty);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<SubCounty> getSubCountys() {
    final String _sql = "Select * from sub_county";
    // The 0 is the number of bind arguments. The statement comes from a shared pool and must be
    // released once the cursor is done with it.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      // getColumnIndexOrThrow throws IllegalArgumentException if a column is absent from the
      // result, and it does so before any row is read.
      final int _cursorIndexOfSubCountyName = _cursor.getColumnIndexOrThrow("subCountyName");
      final int _cursorIndexOfSubCountyCountyId = _cursor.getColumnIndexOrThrow("subCountyCountyId");
      final int _cursorIndexOfSubCountyId = _cursor.getColumnIndexOrThrow("subCountyId");
      // Presizing the list to the row count avoids regrowth. An empty table returns an empty list,
      // never null.
      final List<SubCounty> _result = new ArrayList<SubCounty>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final SubCounty _item;
        _item = new SubCounty();
        final String _tmpSubCountyName;
        if (_cursor.isNull(_cursorIndexOfSubCountyName)) {
          _tmpSubCountyName = null;
        } else {
          _tmpSubCountyName = _cursor.getString(_cursorIndexOfSubCountyName);
        }
        _item.setSubCountyName(_tmpSubCountyName);
        final String _tmpSubCountyCountyId;
        if (_cursor.isNull(_cursorIndexOfSubCountyCountyId)) {
          _tmpSubCountyCountyId = null;
        } else {
          _tmpSubCountyCountyId = _cursor.getString(_cursorIndexOfSubCountyCountyId);
        }
        _item.setSubCountyCountyId(_tmpSubCountyCountyId);
        final Integer _tmpSubCountyId;
        // Each column is checked for NULL first, so a NULL id stays null instead of being read as
        // a number.
        if (_cursor.isNull(_cursorIndexOfSubCountyId)) {
          _tmpSubCountyId = null;
        } else {
          _tmpSubCountyId = _cursor.getInt(_cursorIndexOfSubCountyId);
        }
        _item.setSubCountyId(_tmpSubCountyId);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The finally block runs even when a column lookup throws, so the cursor is closed and the
      // statement goes back to the pool.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public SubCounty getSubCountyById(Integer id) {
    // The pattern holds no % or _, so LIKE matches only whole values: binding 12 finds the id 12
    // but not 120. A null id binds NULL, which matches nothing, so the method returns null.
    final String _sql = "SELECT * FROM sub_county where subCountyId LIKE ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, id);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfSubCountyName = _cursor.getColumnIndexOrThrow("subCountyName");
      final int _cursorIndexOfSubCountyCountyId = _cursor.getColumnIndexOrThrow("subCountyCountyId");
      final int _cursorIndexOfSubCountyId = _cursor.getColumnIndexOrThrow("subCountyId");
      final SubCounty _result;
      // Only the first matching row is mapped. With no match the result is null rather than an
      // empty object.
      if(_cursor.moveToFirst()) {
        _result = new SubCounty();
        final String _tmpSubCountyName;
        if (_cursor.isNull(_cursorIndexOfSubCountyName)) {
          _tmpSubCountyName = null;
        } else {
          _tmpSubCountyName = _cursor.getString(_cursorIndexOfSubCountyName);
        }
        _result.setSubCountyName(_tmpSubCountyName);
        final String _tmpSubCountyCountyId;
        if (_cursor.isNull(_cursorIndexOfSubCountyCountyId)) {
          _tmpSubCountyCountyId = null;
        } else {
          _tmpSubCountyCountyId = _cursor.getString(_cursorIndexOfSubCountyCountyId);
        }
        _result.setSubCountyCountyId(_tmpSubCountyCountyId);
        final Integer _tmpSubCountyId;
        if (_cursor.isNull(_cursorIndexOfSubCountyId)) {
          _tmpSubCountyId = null;
        } else {
          _tmpSubCountyId = _cursor.getInt(_cursorIndexOfSubCountyId);
        }
        _result.setSubCountyId(_tmpSubCountyId);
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
  public List<SubCounty> getSubCountyByCounty(Integer county) {
    // The Integer argument is bound as a long, while subCountyCountyId is written and read as a
    // string. LIKE compares both sides as text, so 7 matches a stored "7".
    final String _sql = "SELECT * FROM sub_county where subCountyCountyId LIKE ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (county == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, county);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfSubCountyName = _cursor.getColumnIndexOrThrow("subCountyName");
      final int _cursorIndexOfSubCountyCountyId = _cursor.getColumnIndexOrThrow("subCountyCountyId");
      final int _cursorIndexOfSubCountyId = _cursor.getColumnIndexOrThrow("subCountyId");
      // A county with no sub-counties, or a null argument, yields an empty list.
      final List<SubCounty> _result = new ArrayList<SubCounty>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final SubCounty _item;
        _item = new SubCounty();
        final String _tmpSubCountyName;
        if (_cursor.isNull(_cursorIndexOfSubCountyName)) {
          _tmpSubCountyName = null;
        } else {
          _tmpSubCountyName = _cursor.getString(_cursorIndexOfSubCountyName);
        }
        _item.setSubCountyName(_tmpSubCountyName);
        final String _tmpSubCountyCountyId;
        if (_cursor.isNull(_cursorIndexOfSubCountyCountyId)) {
          _tmpSubCountyCountyId = null;
        } else {
          _tmpSubCountyCountyId = _cursor.getString(_cursorIndexOfSubCountyCountyId);
        }
        _item.setSubCountyCountyId(_tmpSubCountyCountyId);
        final Integer _tmpSubCountyId;
        if (_cursor.isNull(_cursorIndexOfSubCountyId)) {
          _tmpSubCountyId = null;
        } else {
          _tmpSubCountyId = _cursor.getInt(_cursorIndexOfSubCountyId);
        }
        _item.setSubCountyId(_tmpSubCountyId);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
