/*
 * Concrete Room database for AppDatabase. It creates, drops and checks the five tables district,
 * county, sub_county, thematic_area and member, and hands out one cached DAO of each kind. Room
 * calls createOpenHelper when the database is built. The RoomOpenHelper wired in there runs
 * createAllTables on a fresh file, runs dropAllTables then createAllTables when a destructive
 * fallback is taken, and runs validateMigration after migrations. The schema version 5 and the
 * identity hash must match what is stored on disk, or Room treats the schema as changed.
 */
package com.valtavik.genu.models.database;

import android.arch.persistence.db.SupportSQLiteDatabase;
import android.arch.persistence.db.SupportSQLiteOpenHelper;
import android.arch.persistence.room.DatabaseConfiguration;
import android.arch.persistence.room.InvalidationTracker;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomOpenHelper;
import android.arch.persistence.room.util.TableInfo;

import java.util.HashMap;
import java.util.HashSet;

@SuppressWarnings({"unchecked", "deprecation"})
public class AppDatabase_Impl extends AppDatabase {
  // Cached DAO; volatile, so a DAO built under the lock in one thread is seen fully built by
  // threads that read it without the lock.
  private volatile DistrictDAO _districtDAO;

  private volatile CountyDAO _countyDAO;

  private volatile SubCountyDAO _subCountyDAO;

  private volatile ThematicAreaDAO _thematicAreaDAO;

  private volatile CoopMemberDAO _coopMemberDAO;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The 5 given to the Delegate is the schema version that RoomOpenHelper compares with the
    // file's version to choose between create, upgrade or plain open. It matches the version in
    // AppDatabase's @Database annotation.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(5) {
      // Runs only on a new database file or after dropAllTables; IF NOT EXISTS keeps a statement
      // from failing when its table is already present.
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("CREATE TABLE IF NOT EXISTS `district` (`districtName` TEXT, `districtId` INTEGER NOT NULL, PRIMARY KEY(`districtId`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `county` (`countyName` TEXT, `countyDistrictId` TEXT, `countyId` INTEGER NOT NULL, PRIMARY KEY(`countyId`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `sub_county` (`subCountyName` TEXT, `subCountyCountyId` TEXT, `subCountyId` INTEGER NOT NULL, PRIMARY KEY(`subCountyId`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `thematic_area` (`thematicArea` TEXT, `thematicId` INTEGER NOT NULL, PRIMARY KEY(`thematicId`))");
        // member has 27 columns, with id as its only NOT NULL column and its primary key, and
        // image_url stored as BLOB.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `member` (`id` INTEGER NOT NULL, `surname` TEXT, `first_name` TEXT, `other_name` TEXT, `gender` TEXT, `date_of_birth` TEXT, `phone_number` TEXT, `email` TEXT, `land_acreage` TEXT, `products` TEXT, `role` TEXT, `image` TEXT, `district` TEXT, `county` TEXT, `sub_county` TEXT, `village` TEXT, `member_id` TEXT, `nin` TEXT, `gps` TEXT, `is_sync` INTEGER, `is_refugee` INTEGER, `sync_fail_remark` TEXT, `create_date` TEXT, `update_date` TEXT, `coopertive` TEXT, `coop_role` TEXT, `image_url` BLOB, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Stores the schema identity hash in a fixed row with id 42. INSERT OR REPLACE overwrites
        // that row, so rerunning after a drop still leaves one hash row. RoomOpenHelper reads this
        // row on open and compares it with the hash passed after the delegate.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"82f2c01107f993da7f824bc1f7ee5df0\")");
      }

      // Drops only the five entity tables; room_master_table is kept, and the next createAllTables
      // rewrites its hash row.
      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `district`");
        _db.execSQL("DROP TABLE IF EXISTS `county`");
        _db.execSQL("DROP TABLE IF EXISTS `sub_county`");
        _db.execSQL("DROP TABLE IF EXISTS `thematic_area`");
        _db.execSQL("DROP TABLE IF EXISTS `member`");
      }

      // Forwards first-time creation to any callbacks registered on the builder, in the order they
      // were added; mCallbacks is null when none were added.
      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // The open connection is stored and the invalidation tracker is set up on it before
        // callbacks run, so change tracking for the five tables is in place when callback code
        // executes.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      // Checks each table after a migration by building the expected TableInfo and comparing it
      // with TableInfo.read from the live database. The first mismatch throws
      // IllegalStateException with both descriptions, which stops the open. Column arguments are
      // name, declared type, not-null flag and primary key position, where 0 means the column is
      // not in the key. For example, districtId is INTEGER, not null, at position 1.
      @Override
      protected void validateMigration(SupportSQLiteDatabase _db) {
        final HashMap<String, TableInfo.Column> _columnsDistrict = new HashMap<String, TableInfo.Column>(2);
        _columnsDistrict.put("districtName", new TableInfo.Column("districtName", "TEXT", false, 0));
        _columnsDistrict.put("districtId", new TableInfo.Column("districtId", "INTEGER", true, 1));
        // Expected foreign key and index sets are empty, so a migration that adds either one to
        // this table also fails the comparison.
        final HashSet<TableInfo.ForeignKey> _foreignKeysDistrict = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesDistrict = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoDistrict = new TableInfo("district", _columnsDistrict, _foreignKeysDistrict, _indicesDistrict);
        final TableInfo _existingDistrict = TableInfo.read(_db, "district");
        // Equality covers the table name, columns, foreign keys and indices together.
        if (! _infoDistrict.equals(_existingDistrict)) {
          throw new IllegalStateException("Migration didn't properly handle district(com.valtavik.genu.models.database.District).\n"
                  + " Expected:\n" + _infoDistrict + "\n"
                  + " Found:\n" + _existingDistrict);
        }
        final HashMap<String, TableInfo.Column> _columnsCounty = new HashMap<String, TableInfo.Column>(3);
        _columnsCounty.put("countyName", new TableInfo.Column("countyName", "TEXT", false, 0));
        _columnsCounty.put("countyDistrictId", new TableInfo.Column("countyDistrictId", "TEXT", false, 0));
        _columnsCounty.put("countyId", new TableInfo.Column("countyId", "INTEGER", true, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysCounty = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesCounty = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoCounty = new TableInfo("county", _columnsCounty, _foreignKeysCounty, _indicesCounty);
        final TableInfo _existingCounty = TableInfo.read(_db, "county");
        if (! _infoCounty.equals(_existingCounty)) {
          throw new IllegalStateException("Migration didn't properly handle county(com.valtavik.genu.models.database.County).\n"
                  + " Expected:\n" + _infoCounty + "\n"
                  + " Found:\n" + _existingCounty);
        }
        final HashMap<String, TableInfo.Column> _columnsSubCounty = new HashMap<String, TableInfo.Column>(3);
        _columnsSubCounty.put("subCountyName", new TableInfo.Column("subCountyName", "TEXT", false, 0));
        _columnsSubCounty.put("subCountyCountyId", new TableInfo.Column("subCountyCountyId", "TEXT", false, 0));
        _columnsSubCounty.put("subCountyId", new TableInfo.Column("subCountyId", "INTEGER", true, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysSubCounty = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesSubCounty = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoSubCounty = new TableInfo("sub_county", _columnsSubCounty, _foreignKeysSubCounty, _indicesSubCounty);
        final TableInfo _existingSubCounty = TableInfo.read(_db, "sub_county");
        if (! _infoSubCounty.equals(_existingSubCounty)) {
          throw new IllegalStateException("Migration didn't properly handle sub_county(com.valtavik.genu.models.database.SubCounty).\n"
                  + " Expected:\n" + _infoSubCounty + "\n"
                  + " Found:\n" + _existingSubCounty);
        }
        final HashMap<String, TableInfo.Column> _columnsThematicArea = new HashMap<String, TableInfo.Column>(2);
        _columnsThematicArea.put("thematicArea", new TableInfo.Column("thematicArea", "TEXT", false, 0));
        _columnsThematicArea.put("thematicId", new TableInfo.Column("thematicId", "INTEGER", true, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysThematicArea = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesThematicArea = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoThematicArea = new TableInfo("thematic_area", _columnsThematicArea, _foreignKeysThematicArea, _indicesThematicArea);
        final TableInfo _existingThematicArea = TableInfo.read(_db, "thematic_area");
        if (! _infoThematicArea.equals(_existingThematicArea)) {
          throw new IllegalStateException("Migration didn't properly handle thematic_area(com.valtavik.genu.models.database.ThematicArea).\n"
                  + " Expected:\n" + _infoThematicArea + "\n"
                  + " Found:\n" + _existingThematicArea);
        }
        // Capacity 27 matches the member column count in createAllTables. A column added there
        // must also be added here, or migrated databases fail this check while fresh ones never
        // reach it.
        final HashMap<String, TableInfo.Column> _columnsMember = new HashMap<String, TableInfo.Column>(27);
        _columnsMember.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsMember.put("surname", new TableInfo.Column("surname", "TEXT", false, 0));
        _columnsMember.put("first_name", new TableInfo.Column("first_name", "TEXT", false, 0));
        _columnsMember.put("other_name", new TableInfo.Column("other_name", "TEXT", false, 0));
        _columnsMember.put("gender", new TableInfo.Column("gender", "TEXT", false, 0));
        _columnsMember.put("date_of_birth", new TableInfo.Column("date_of_birth", "TEXT", false, 0));
        _columnsMember.put("phone_number", new TableInfo.Column("phone_number", "TEXT", false, 0));
        _columnsMember.put("email", new TableInfo.Column("email", "TEXT", false, 0));
        _columnsMember.put("land_acreage", new TableInfo.Column("land_acreage", "TEXT", false, 0));
        _columnsMember.put("products", new TableInfo.Column("products", "TEXT", false, 0));
        _columnsMember.put("role", new TableInfo.Column("role", "TEXT", false, 0));
        _columnsMember.put("image", new TableInfo.Column("image", "TEXT", false, 0));
        _columnsMember.put("district", new TableInfo.Column("district", "TEXT", false, 0));
        _columnsMember.put("county", new TableInfo.Column("county", "TEXT", false, 0));
        _columnsMember.put("sub_county", new TableInfo.Column("sub_county", "TEXT", false, 0));
        _columnsMember.put("village", new TableInfo.Column("village", "TEXT", false, 0));
        _columnsMember.put("member_id", new TableInfo.Column("member_id", "TEXT", false, 0));
        _columnsMember.put("nin", new TableInfo.Column("nin", "TEXT", false, 0));
        _columnsMember.put("gps", new TableInfo.Column("gps", "TEXT", false, 0));
        _columnsMember.put("is_sync", new TableInfo.Column("is_sync", "INTEGER", false, 0));
        _columnsMember.put("is_refugee", new TableInfo.Column("is_refugee", "INTEGER", false, 0));
        _columnsMember.put("sync_fail_remark", new TableInfo.Column("sync_fail_remark", "TEXT", false, 0));
        _columnsMember.put("create_date", new TableInfo.Column("create_date", "TEXT", false, 0));
        _columnsMember.put("update_date", new TableInfo.Column("update_date", "TEXT", false, 0));
        _columnsMember.put("coopertive", new TableInfo.Column("coopertive", "TEXT", false, 0));
        _columnsMember.put("coop_role", new TableInfo.Column("coop_role", "TEXT", false, 0));
        _columnsMember.put("image_url", new TableInfo.Column("image_url", "BLOB", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysMember = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesMember = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoMember = new TableInfo("member", _columnsMember, _foreignKeysMember, _indicesMember);
        final TableInfo _existingMember = TableInfo.read(_db, "member");
        if (! _infoMember.equals(_existingMember)) {
          throw new IllegalStateException("Migration didn't properly handle member(com.valtavik.genu.models.database.CoopMember).\n"
                  + " Expected:\n" + _infoMember + "\n"
                  + " Found:\n" + _existingMember);
        }
      }
    }, "82f2c01107f993da7f824bc1f7ee5df0");
    // Builds the SQLite configuration from the name Room was given and the callback above. The
    // configured factory then creates the helper that actually opens the file.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    return configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // Lists the tables that observers can subscribe to; the names must match those in the CREATE
    // TABLE statements.
    return new InvalidationTracker(this, "district","county","sub_county","thematic_area","member");
  }

  // Double-checked locking: the unlocked read returns an existing DAO quickly, and the second null
  // check inside synchronized(this) stops two threads that both saw null from building two
  // instances. The other four DAO getters follow the same pattern with their own fields.
  @Override
  public DistrictDAO districtDAO() {
    if (_districtDAO != null) {
      return _districtDAO;
    } else {
      synchronized(this) {
        if(_districtDAO == null) {
          // Built with this database instance, so every caller shares one DistrictDAO_Impl per
          // database.
          _districtDAO = new DistrictDAO_Impl(this);
        }
        return _districtDAO;
      }
    }
  }

  @Override
  public CountyDAO countyDAO() {
    if (_countyDAO != null) {
      return _countyDAO;
    } else {
      synchronized(this) {
        if(_countyDAO == null) {
          _countyDAO = new CountyDAO_Impl(this);
        }
        return _countyDAO;
      }
    }
  }

  @Override
  public SubCountyDAO subCountyDAO() {
    if (_subCountyDAO != null) {
      return _subCountyDAO;
    } else {
      synchronized(this) {
        if(_subCountyDAO == null) {
          _subCountyDAO = new SubCountyDAO_Impl(this);
        }
        return _subCountyDAO;
      }
    }
  }

  @Override
  public ThematicAreaDAO thematicAreaDAO() {
    if (_thematicAreaDAO != null) {
      return _thematicAreaDAO;
    } else {
      synchronized(this) {
        if(_thematicAreaDAO == null) {
          _thematicAreaDAO = new ThematicAreaDAO_Impl(this);
        }
        return _thematicAreaDAO;
      }
    }
  }

  @Override
  public CoopMemberDAO coopMemberDAO() {
    if (_coopMemberDAO != null) {
      return _coopMemberDAO;
    } else {
      synchronized(this) {
        if(_coopMemberDAO == null) {
          _coopMemberDAO = new CoopMemberDAO_Impl(this);
        }
        return _coopMemberDAO;
      }
    }
  }
}
