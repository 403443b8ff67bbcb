/*
 * Implements CountyDAO on a RoomDatabase by building three statement adapters once in the
 * constructor and reusing them for insert, delete and update, each run inside its own transaction.
 * The query methods acquire a pooled RoomSQLiteQuery and bind any argument. They read the Cursor
 * column by column into new County objects, and in a finally block close the cursor and release
 * the statement back to the pool. Column indexes are found by name, so results do not depend on
 * the table's column order.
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

public class CountyDAO_Impl implements CountyDAO {
  /**
   * Database that every adapter and query runs against, kept for the object's lifetime.
   */
  private final RoomDatabase __db;

  /**
   * Holds the INSERT OR IGNORE statement for county rows, reused by every insert call.
   */
  private final EntityInsertionAdapter __insertionAdapterOfCounty;

  /**
   * These adapters bind one County and run its DELETE or UPDATE, both keyed on countyId.
   */
  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfCounty;

  private final EntityDeletionOrUpdateAdapter __updateAdapterOfCounty;

  public CountyDAO_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfCounty = new EntityInsertionAdapter<County>(__db) {
      @Override
      public String createQuery() {
        // This column list fixes the bind positions below: countyName is 1, countyDistrictId is 2,
        // countyId is 3.
        return "INSERT OR IGNORE INTO `county`(`countyName`,`countyDistrictId`,`countyId`) VALUES (?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, County value) {
        // Each nullable field is bound as SQL NULL explicitly, so a missing name or district id is
        // stored as NULL.
        if (value.getCountyName() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getCountyName());
        }
        if (value.getCountyDistrictId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getCountyDistrictId());
        }
        if (value.getCountyId() == null) {
          stmt.bindNull(3);
        } else {
          // bindLong widens the Integer, so countyId 7 is bound as 7L.
          stmt.bindLong(3, value.getCountyId());
        }
      }
    };
    this.__deletionAdapterOfCounty = new EntityDeletionOrUpdateAdapter<County>(__db) {
      @Override
      public String createQuery() {
        // Only the key is bound, so the other fields of the passed County do not affect which row
        // is deleted.
        return "DELETE FROM `county` WHERE `countyId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, County value) {
        if (value.getCountyId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getCountyId());
        }
      }
    };
    this.__updateAdapterOfCounty = new EntityDeletionOrUpdateAdapter<County>(__db) {
      @Override
      public String createQuery() {
        // countyId appears twice: position 3 writes it and position 4 selects the row, both from
        // the same getter, so update never changes the key. OR ABORT makes a constraint violation
        // abort this statement and throw.
        return "UPDATE OR ABORT `county` SET `countyName` = ?,`countyDistrictId` = ?,`countyId` = ? WHERE `countyId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, County value) {
        if (value.getCountyName() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getCountyName());
        }
        if (value.getCountyDistrictId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getCountyDistrictId());
        }
        if (value.getCountyId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, value.getCountyId());
        }
        if (value.getCountyId() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindLong(4, value.getCountyId());
        }
      }
    };
  }

  @Override
  public void insert(County county) {
    // endTransaction commits only if setTransactionSuccessful was reached; if the insert throws,
    // the finally block ends the transaction unmarked and it rolls back.
    __db.beginTransaction();
    try {
      __insertionAdapterOfCounty.insert(county);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(County county) {
    __db.beginTransaction();
    try {
      // A County whose countyId matches no row deletes nothing.
      __deletionAdapterOfCounty.handle(county);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(County county) {
    __db.beginTransaction();
    try {
      // Rewrites name and district id of the row with this countyId; no match means no change.
      __updateAdapterOfCounty.handle(county);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<County> getCountys() {
    final String _sql = "Select * from County";
    // Acquires a pooled query with zero arguments; it must be released in finally so the pool can
    // reuse it.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      // Throws if the result lacks any of the three named columns.
      final int _cursorIndexOfCountyName = _cursor.getColumnIndexOrThrow("countyName");
      final int _cursorIndexOfCountyDistrictId = _cursor.getColumnIndexOrThrow("countyDistrictId");
      final int _cursorIndexOfCountyId = _cursor.getColumnIndexOrThrow("countyId");
      // Sized to the row count, so the list need not grow; an empty table yields an empty list,
      // not null.
      final List<County> _result = new ArrayList<County>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final County _item;
        _item = new County();
        final String _tmpCountyName;
        _tmpCountyName = _cursor.getString(_cursorIndexOfCountyName);
        _item.setCountyName(_tmpCountyName);
        final String _tmpCountyDistrictId;
        _tmpCountyDistrictId = _cursor.getString(_cursorIndexOfCountyDistrictId);
        _item.setCountyDistrictId(_tmpCountyDistrictId);
        final Integer _tmpCountyId;
        // isNull is checked first, so a NULL column becomes a null Integer rather than a number
        // from getInt.
        if (_cursor.isNull(_cursorIndexOfCountyId)) {
          _tmpCountyId = null;
        } else {
          _tmpCountyId = _cursor.getInt(_cursorIndexOfCountyId);
        }
        _item.setCountyId(_tmpCountyId);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Closing and releasing run even when a column lookup or mapping throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public County getCountyById(Integer id) {
    // LIKE compares the text forms, and with no wildcard in the argument, id 12 matches only a
    // countyId of 12.
    final String _sql = "SELECT * FROM county where countyId LIKE  ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null id binds NULL; LIKE against NULL matches no row, so the method then returns null.
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, id);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfCountyName = _cursor.getColumnIndexOrThrow("countyName");
      final int _cursorIndexOfCountyDistrictId = _cursor.getColumnIndexOrThrow("countyDistrictId");
      final int _cursorIndexOfCountyId = _cursor.getColumnIndexOrThrow("countyId");
      final County _result;
      // Only the first row is mapped; if none matched, the result is null.
      if(_cursor.moveToFirst()) {
        _result = new County();
        final String _tmpCountyName;
        _tmpCountyName = _cursor.getString(_cursorIndexOfCountyName);
        _result.setCountyName(_tmpCountyName);
        final String _tmpCountyDistrictId;
        _tmpCountyDistrictId = _cursor.getString(_cursorIndexOfCountyDistrictId);
        _result.setCountyDistrictId(_tmpCountyDistrictId);
        final Integer _tmpCountyId;
        if (_cursor.isNull(_cursorIndexOfCountyId)) {
          _tmpCountyId = null;
        } else {
          _tmpCountyId = _cursor.getInt(_cursorIndexOfCountyId);
        }
        _result.setCountyId(_tmpCountyId);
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
  public List<County> getCountyByDistrict(Integer id) {
    // countyDistrictId holds text, and the integer argument is compared as text, so district 3
    // matches rows whose countyDistrictId is 3.
    final String _sql = "SELECT * FROM county where countyDistrictId LIKE  ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, id);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfCountyName = _cursor.getColumnIndexOrThrow("countyName");
      final int _cursorIndexOfCountyDistrictId = _cursor.getColumnIndexOrThrow("countyDistrictId");
      final int _cursorIndexOfCountyId = _cursor.getColumnIndexOrThrow("countyId");
      // No matching rows give an empty list rather than null.
      final List<County> _result = new ArrayList<County>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final County _item;
        _item = new County();
        final String _tmpCountyName;
        _tmpCountyName = _cursor.getString(_cursorIndexOfCountyName);
        _item.setCountyName(_tmpCountyName);
        final String _tmpCountyDistrictId;
        _tmpCountyDistrictId = _cursor.getString(_cursorIndexOfCountyDistrictId);
        _item.setCountyDistrictId(_tmpCountyDistrictId);
        final Integer _tmpCountyId;
        if (_cursor.isNull(_cursorIndexOfCountyId)) {
          _tmpCountyId = null;
        } else {
          _tmpCountyId = _cursor.getInt(_cursorIndexOfCountyId);
        }
        _item.setCountyId(_tmpCountyId);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
