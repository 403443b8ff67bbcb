/*
 * Stores and reads ThematicArea rows in the thematic_area table through a RoomDatabase. The
 * constructor builds insert, delete and update adapters, each holding an SQL string and a bind
 * method that copies the label and id into numbered placeholders. Each write method runs one
 * adapter inside a transaction that rolls back if the adapter throws. The two queries bind their
 * argument to a pooled statement and map each cursor row into a new ThematicArea. They close the
 * cursor and release the statement in a finally block.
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

public class ThematicAreaDAO_Impl implements ThematicAreaDAO {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter __insertionAdapterOfThematicArea;

  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfThematicArea;

  private final EntityDeletionOrUpdateAdapter __updateAdapterOfThematicArea;

  public ThematicAreaDAO_Impl(RoomDatabase __db) {
    this.__db = __db;
    // Conflicting rows are skipped silently, so a second insert that repeats a thematicId (the
    // primary key) keeps the first label.
    this.__insertionAdapterOfThematicArea = new EntityInsertionAdapter<ThematicArea>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR IGNORE INTO `thematic_area`(`thematicArea`,`thematicId`) VALUES (?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ThematicArea value) {
        if (value.getThematicArea() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getThematicArea());
        }
        if (value.getThematicId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindLong(2, value.getThematicId());
        }
      }
    };
    // Matches on thematicId only, so the label in the passed object plays no part.
    this.__deletionAdapterOfThematicArea = new EntityDeletionOrUpdateAdapter<ThematicArea>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `thematic_area` WHERE `thematicId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ThematicArea value) {
        if (value.getThematicId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getThematicId());
        }
      }
    };
    // Placeholders 2 and 3 both take the id, so the key is rewritten to its own value and only the
    // label changes. An object whose id is not in the table updates nothing.
    this.__updateAdapterOfThematicArea = new EntityDeletionOrUpdateAdapter<ThematicArea>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `thematic_area` SET `thematicArea` = ?,`thematicId` = ? WHERE `thematicId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ThematicArea value) {
        if (value.getThematicArea() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getThematicArea());
        }
        if (value.getThematicId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindLong(2, value.getThematicId());
        }
        if (value.getThematicId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, value.getThematicId());
        }
      }
    };
  }

  @Override
  public void insert(ThematicArea area) {
    // If the adapter throws, setTransactionSuccessful is skipped and endTransaction rolls the
    // insert back.
    __db.beginTransaction();
    try {
      __insertionAdapterOfThematicArea.insert(area);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(ThematicArea area) {
    __db.beginTransaction();
    try {
      __deletionAdapterOfThematicArea.handle(area);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(ThematicArea area) {
    __db.beginTransaction();
    try {
      __updateAdapterOfThematicArea.handle(area);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<ThematicArea> getThematicAreas() {
    final String _sql = "Select * from thematic_area";
    // There are no bind arguments, so the pooled statement is acquired with a count of 0.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfThematicArea = _cursor.getColumnIndexOrThrow("thematicArea");
      final int _cursorIndexOfThematicId = _cursor.getColumnIndexOrThrow("thematicId");
      // An empty table gives an empty list, not null.
      final List<ThematicArea> _result = new ArrayList<ThematicArea>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final ThematicArea _item;
        _item = new ThematicArea();
        final String _tmpThematicArea;
        if (_cursor.isNull(_cursorIndexOfThematicArea)) {
          _tmpThematicArea = null;
        } else {
          _tmpThematicArea = _cursor.getString(_cursorIndexOfThematicArea);
        }
        _item.setThematicArea(_tmpThematicArea);
        final Integer _tmpThematicId;
        if (_cursor.isNull(_cursorIndexOfThematicId)) {
          _tmpThematicId = null;
        } else {
          _tmpThematicId = _cursor.getInt(_cursorIndexOfThematicId);
        }
        _item.setThematicId(_tmpThematicId);
        _result.add(_item);
      }
      return _result;
    } finally {
      // This runs even if a column lookup throws, so the cursor is closed and the statement goes
      // back to the pool.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public ThematicArea getThematicAreaByID(Integer id) {
    // Unlike the sub-county lookup, this uses =, so the Integer is compared as a number. A null id
    // binds NULL, matches no row and yields null.
    final String _sql = "SELECT * FROM thematic_area where thematicId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, id);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfThematicArea = _cursor.getColumnIndexOrThrow("thematicArea");
      final int _cursorIndexOfThematicId = _cursor.getColumnIndexOrThrow("thematicId");
      final ThematicArea _result;
      // At most one row can match the primary key, and when none does the method returns null.
      if(_cursor.moveToFirst()) {
        _result = new ThematicArea();
        final String _tmpThematicArea;
        if (_cursor.isNull(_cursorIndexOfThematicArea)) {
          _tmpThematicArea = null;
        } else {
          _tmpThematicArea = _cursor.getString(_cursorIndexOfThematicArea);
        }
        _result.setThematicArea(_tmpThematicArea);
        final Integer _tmpThematicId;
        if (_cursor.isNull(_cursorIndexOfThematicId)) {
          _tmpThematicId = null;
        } else {
          _tmpThematicId = _cursor.getInt(_cursorIndexOfThematicId);
        }
        _result.setThematicId(_tmpThematicId);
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
