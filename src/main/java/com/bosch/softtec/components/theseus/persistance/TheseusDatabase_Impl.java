/*
 * Maps three record types (trails, located breadcrumb points and vehicle readings) onto SQLite
 * tables and hands out lazily built data-access objects bound to this database. createOpenHelper
 * wires a RoomOpenHelper delegate that creates, drops, opens and validates the schema, and the
 * open callback sets the shared database handle and starts the invalidation tracker before user
 * callbacks run. The three DAO getters each build their implementation once and cache it in a
 * volatile field. clearAllTables, the migration hooks and the converter map complete the contract
 * the Room base class expects.
 */
package com.bosch.softtec.components.theseus.persistance;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import app.dao.BreadcrumbDao;
import app.dao.BreadcrumbTrailDao;
import app.dao.BreadcrumbDaoImpl;
import app.dao.BreadcrumbTrailDaoImpl;
import app.dao.VehicleDataDao;
import app.dao.VehicleDataDaoImpl;

/**
 * Concrete database class: every query path goes through one of the cached DAO implementations,
 * each of which receives this instance and so shares its open helper, transactions and
 * invalidation tracker.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class TheseusDatabase_Impl extends TheseusDatabase {
  // Cached DAO instance, null until first requested; volatile so a thread that skips the lock
  // still sees a fully built object.
  private volatile BreadcrumbDao breadcrumbDao;

  private volatile BreadcrumbTrailDao breadcrumbTrailDao;

  private volatile VehicleDataDao vehicleDataDao;

  // Double-checked lazy getter: the unlocked read serves the common case, and the second null
  // check under the lock stops two racing threads from each building a separate implementation.
  @Override
  public BreadcrumbTrailDao breadcrumbTrailDao() {
    if (breadcrumbTrailDao != null) {
      return breadcrumbTrailDao;
    } else {
      // Locks on the database itself, so all three getters share one monitor and one thread's
      // creation briefly blocks the other getters.
      synchronized(this) {
        if(breadcrumbTrailDao == null) {
          // The BreadcrumbTrailDao getter builds BreadcrumbTrailDaoImpl. getRequiredTypeConverters
          // must key the same pairing.
          breadcrumbTrailDao = new BreadcrumbTrailDaoImpl(this);
        }
        return breadcrumbTrailDao;
      }
    }
  }

  // Same cache-once pattern as the trail getter; every caller gets the same BreadcrumbDaoImpl
  // bound to this database.
  @Override
  public BreadcrumbDao breadcrumbDao() {
    if (breadcrumbDao != null) {
      return breadcrumbDao;
    } else {
      synchronized(this) {
        if(breadcrumbDao == null) {
          breadcrumbDao = new BreadcrumbDaoImpl(this);
        }
        return breadcrumbDao;
      }
    }
  }

  // Same cache-once pattern; returns the single VehicleDataDaoImpl for this database.
  @Override
  public VehicleDataDao vehicleDataDao() {
    if (vehicleDataDao != null) {
      return vehicleDataDao;
    } else {
      synchronized(this) {
        if(vehicleDataDao == null) {
          vehicleDataDao = new VehicleDataDaoImpl(this);
        }
        return vehicleDataDao;
      }
    }
  }

  // Builds the platform open helper whose callback is a RoomOpenHelper; the helper decides per
  // open whether to create, migrate or just validate, based on the schema version passed to the
  // delegate.
  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The 2 is the schema version the delegate declares; a stored database at another version goes
    // through the migration path instead of plain validation.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(2) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // Embedded ride-summary values are flattened into nullable prefixed columns, so a trail
        // without a summary keeps all of them null, while the id, source type and pause flag are
        // required.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `BreadcrumbTrail` (`breadcrumbIds` TEXT NOT NULL, `sourceType` TEXT NOT NULL, `isPaused` INTEGER NOT NULL, `breadcrumbTrailId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `ride_summary_min_lean_angle` REAL, `ride_summary_max_lean_angle` REAL, `ride_summary_total_distance_distanceValue` REAL, `ride_summary_total_distance_lengthUnit` TEXT, `ride_summary_total_duration_durationValue` INTEGER, `ride_summary_total_duration_timeUnit` TEXT, `ride_summary_total_moving_time_durationValue` INTEGER, `ride_summary_total_moving_time_timeUnit` TEXT, `ride_summary_avg_speed_speedValue` REAL, `ride_summary_avg_speed_speedUnit` TEXT, `ride_summary_max_speed_speedValue` REAL, `ride_summary_max_speed_speedUnit` TEXT, `ride_summary_max_acceleration_accelerationValue` REAL, `ride_summary_max_acceleration_accelerationUnit` TEXT)");
        // vehicleDataId is nullable, so a breadcrumb may exist without a vehicle reading; SQLite
        // accepts a foreign key to VehicleData even though that table is created on a later line.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Breadcrumb` (`vehicleDataId` INTEGER, `isNavigationPoint` INTEGER NOT NULL, `breadcrumbId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `location_latitude` REAL NOT NULL, `location_longitude` REAL NOT NULL, `location_bearing` REAL, `location_timestamp` INTEGER NOT NULL, `location_altitude_distanceValue` REAL, `location_altitude_lengthUnit` TEXT, `location_speed_speedValue` REAL, `location_speed_speedUnit` TEXT, `location_accuracy_accuracyValue` REAL, `location_accuracy_lengthUnit` TEXT, FOREIGN KEY(`vehicleDataId`) REFERENCES `VehicleData`(`vehicleDataId`) ON UPDATE NO ACTION ON DELETE NO ACTION )");
        // This index name and column must match the Index entry built in onValidateSchema, or
        // validation of Breadcrumb fails.
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_Breadcrumb_vehicleDataId` ON `Breadcrumb` (`vehicleDataId`)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `VehicleData` (`leanAngle` REAL NOT NULL, `vehicleDataId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `acceleration_accelerationValue` REAL NOT NULL, `acceleration_accelerationUnit` TEXT NOT NULL)");
        // Bookkeeping table holding a single row keyed 42, in which the schema identity string is
        // stored.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // The string written here matches the first identity argument given to RoomOpenHelper, so
        // a database created by this code passes the identity check on later opens.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '4d352e8577479a5a24a71758e4de902b')");
      }

      // Used on destructive migration: all three tables are removed before the registered
      // callbacks are told, so they observe an empty schema.
      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `BreadcrumbTrail`");
        _db.execSQL("DROP TABLE IF EXISTS `Breadcrumb`");
        _db.execSQL("DROP TABLE IF EXISTS `VehicleData`");
        // Callbacks are optional; a null list means no observers were registered and the loop is
        // skipped.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      // Runs only when the database file is first created; it just forwards to registered
      // callbacks because the tables are built in createAllTables.
      @Override
      public void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      // Order matters here: the handle is stored first, then foreign keys are enabled, then the
      // tracker is initialised, and only then do user callbacks see the opened database.
      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // Stores the opened handle in the base class field that its other database methods rely
        // on.
        mDatabase = _db;
        // SQLite leaves foreign keys off per connection, so without this the Breadcrumb to
        // VehicleData reference would not be enforced; with it, deleting a still-referenced
        // VehicleData row fails because of the NO ACTION rule.
        _db.execSQL("PRAGMA foreign_keys = ON");
        // Sets up the tracker's change-tracking state on this connection so observers of the three
        // tables get notified of writes.
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      // Clears full-text-search sync triggers before a migration rewrites tables.
      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      // Builds the expected description of each table, reads the actual one from the file and
      // compares them; the first mismatch, in the order trail, breadcrumb, vehicle data, ends the
      // check with an Expected and Found report.
      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // Column arguments are name, SQL type, not-null flag, primary-key position, default and
        // origin; a position of 0 means the column is not part of the key.
        final HashMap<String, TableInfo.Column> _columnsBreadcrumbTrail = new HashMap<String, TableInfo.Column>(18);
        _columnsBreadcrumbTrail.put("breadcrumbIds", new TableInfo.Column("breadcrumbIds", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBreadcrumbTrail.put("sourceType", new TableInfo.Column("sourceType", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBreadcrumbTrail.put("isPaused", new TableInfo.Column("isPaused", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // Primary-key position 1 marks breadcrumbTrailId as the sole key column, matching its
        // INTEGER PRIMARY KEY AUTOINCREMENT declaration.
        _columnsBreadcrumbTrail.put("breadcrumbTrailId", new TableInfo.Column("breadcrumbTrailId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBreadcrumbTrail.put("ride_summary_min_lean_angle", new TableInfo.Column("ride_summary_min_lean_angle", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBreadcrumbTrail.put("ride_summary_max_lean_angle", new TableInfo.Column("ride_summary_max_lean_angle", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBreadcrumbTrail.put("ride_summary_total_distance_distanceValue", new TableInfo.Column("ride_summary_total_distance_distanceValue", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBreadcrumbTrail.put("ride_summary_total_distance_lengthUnit", new TableInfo.Column("ride_summary_total_distance_lengthUnit", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBreadcrumbTrail.put("ride_summary_total_duration_durationValue", new TableInfo.Column("ride_summary_total_duration_durationValue", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBreadcrumbTrail.put("ride_summary_total_duration_timeUnit", new TableInfo.Column("ride_summary_total_duration_timeUnit", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBreadcrumbTrail.put("ride_summary_total_moving_time_durationValue", new TableInfo.Column("ride_summary_total_moving_time_durationValue", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBreadcrumbTrail.put("ride_summary_total_moving_time_timeUnit", new TableInfo.Column("ride_summary_total_moving_time_timeUnit", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBreadcrumbTrail.put("ride_summary_avg_speed_speedValue", new TableInfo.Column("ride_summary_avg_speed_speedValue", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBreadcrumbTrail.put("ride_summary_avg_speed_speedUnit", new TableInfo.Column("ride_summary_avg_speed_speedUnit", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBreadcrumbTrail.put("ride_summary_max_speed_speedValue", new TableInfo.Column("ride_summary_max_speed_speedValue", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBreadcrumbTrail.put("ride_summary_max_speed_speedUnit", new TableInfo.Column("ride_summary_max_speed_speedUnit", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBreadcrumbTrail.put("ride_summary_max_acceleration_accelerationValue", new TableInfo.Column("ride_summary_max_acceleration_accelerationValue", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBreadcrumbTrail.put("ride_summary_max_acceleration_accelerationUnit", new TableInfo.Column("ride_summary_max_acceleration_accelerationUnit", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysBreadcrumbTrail = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesBreadcrumbTrail = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoBreadcrumbTrail = new TableInfo("BreadcrumbTrail", _columnsBreadcrumbTrail, _foreignKeysBreadcrumbTrail, _indicesBreadcrumbTrail);
        final TableInfo _existingBreadcrumbTrail = TableInfo.read(_db, "BreadcrumbTrail");
        // equals covers columns, foreign keys and indices, so a changed type, nullability, missing
        // index or altered reference each produce a failed result.
        if (! _infoBreadcrumbTrail.equals(_existingBreadcrumbTrail)) {
          return new RoomOpenHelper.ValidationResult(false, "BreadcrumbTrail(com.bosch.softtec.components.theseus.persistance.dto.BreadcrumbTrailDto).\n"
                  + " Expected:\n" + _infoBreadcrumbTrail + "\n"
                  + " Found:\n" + _existingBreadcrumbTrail);
        }
        final HashMap<String, TableInfo.Column> _columnsBreadcrumb = new HashMap<String, TableInfo.Column>(13);
        // Not-null flag false here mirrors the nullable vehicleDataId column in the CREATE
        // statement.
        _columnsBreadcrumb.put("vehicleDataId", new TableInfo.Column("vehicleDataId", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBreadcrumb.put("isNavigationPoint", new TableInfo.Column("isNavigationPoint", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBreadcrumb.put("breadcrumbId", new TableInfo.Column("breadcrumbId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBreadcrumb.put("location_latitude", new TableInfo.Column("location_latitude", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBreadcrumb.put("location_longitude", new TableInfo.Column("location_longitude", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBreadcrumb.put("location_bearing", new TableInfo.Column("location_bearing", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBreadcrumb.put("location_timestamp", new TableInfo.Column("location_timestamp", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBreadcrumb.put("location_altitude_distanceValue", new TableInfo.Column("location_altitude_distanceValue", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBreadcrumb.put("location_altitude_lengthUnit", new TableInfo.Column("location_altitude_lengthUnit", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBreadcrumb.put("location_speed_speedValue", new TableInfo.Column("location_speed_speedValue", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBreadcrumb.put("location_speed_speedUnit", new TableInfo.Column("location_speed_speedUnit", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBreadcrumb.put("location_accuracy_accuracyValue", new TableInfo.Column("location_accuracy_accuracyValue", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBreadcrumb.put("location_accuracy_lengthUnit", new TableInfo.Column("location_accuracy_lengthUnit", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // Expected reference: Breadcrumb.vehicleDataId to VehicleData.vehicleDataId, with NO
        // ACTION on update and delete, as declared in createAllTables.
        final HashSet<TableInfo.ForeignKey> _foreignKeysBreadcrumb = new HashSet<TableInfo.ForeignKey>(1);
        _foreignKeysBreadcrumb.add(new TableInfo.ForeignKey("VehicleData", "NO ACTION", "NO ACTION", Arrays.asList("vehicleDataId"), Arrays.asList("vehicleDataId")));
        final HashSet<TableInfo.Index> _indicesBreadcrumb = new HashSet<TableInfo.Index>(1);
        // Non-unique ascending index on vehicleDataId, matching the CREATE INDEX statement by name
        // and column.
        _indicesBreadcrumb.add(new TableInfo.Index("index_Breadcrumb_vehicleDataId", false, Arrays.asList("vehicleDataId"), Arrays.asList("ASC")));
        final TableInfo _infoBreadcrumb = new TableInfo("Breadcrumb", _columnsBreadcrumb, _foreignKeysBreadcrumb, _indicesBreadcrumb);
        final TableInfo _existingBreadcrumb = TableInfo.read(_db, "Breadcrumb");
        if (! _infoBreadcrumb.equals(_existingBreadcrumb)) {
          return new RoomOpenHelper.ValidationResult(false, "Breadcrumb(com.bosch.softtec.components.theseus.persistance.dto.BreadcrumbDto).\n"
                  + " Expected:\n" + _infoBreadcrumb + "\n"
                  + " Found:\n" + _existingBreadcrumb);
        }
        final HashMap<String, TableInfo.Column> _columnsVehicleData = new HashMap<String, TableInfo.Column>(4);
        _columnsVehicleData.put("leanAngle", new TableInfo.Column("leanAngle", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVehicleData.put("vehicleDataId", new TableInfo.Column("vehicleDataId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVehicleData.put("acceleration_accelerationValue", new TableInfo.Column("acceleration_accelerationValue", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVehicleData.put("acceleration_accelerationUnit", new TableInfo.Column("acceleration_accelerationUnit", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysVehicleData = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesVehicleData = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoVehicleData = new TableInfo("VehicleData", _columnsVehicleData, _foreignKeysVehicleData, _indicesVehicleData);
        final TableInfo _existingVehicleData = TableInfo.read(_db, "VehicleData");
        // VehicleData is checked last; its four columns are all not-null, so a file with a
        // nullable copy of any of them fails here.
        if (! _infoVehicleData.equals(_existingVehicleData)) {
          return new RoomOpenHelper.ValidationResult(false, "VehicleData(com.bosch.softtec.components.theseus.persistance.dto.VehicleDataDto).\n"
                  + " Expected:\n" + _infoVehicleData + "\n"
                  + " Found:\n" + _existingVehicleData);
        }
        // Reached only when all three tables match their expected descriptions.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "4d352e8577479a5a24a71758e4de902b", "33aac182e4aac0aa1ef0f9008f594b80");
    // The file name and callback come from the caller's configuration; a null name here yields an
    // in-memory database under the standard SQLite helper.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // Delegates creation to the configured factory, so the helper implementation can be swapped
    // without changing this class.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  // Tracks the three tables by name; both maps are empty because no table is shadowed by a
  // full-text index and no views are declared.
  @Override
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "BreadcrumbTrail","Breadcrumb","VehicleData");
  }

  // Deletes all rows from all three tables but keeps the schema and the identity row.
  @Override
  public void clearAllTables() {
    // Refuses to run on the main thread because the deletes, checkpoint and VACUUM block on disk
    // work.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // The base class transaction is used so its bookkeeping, such as invalidation refresh, runs
      // on commit.
      super.beginTransaction();
      // Postpones foreign-key checks to commit, so deleting VehicleData rows that Breadcrumb rows
      // still reference does not fail mid-way; by commit, all referencing rows are gone too.
      _db.execSQL("PRAGMA defer_foreign_keys = TRUE");
      // Parent and child tables may be cleared in any order here because of the deferred check
      // above.
      _db.execSQL("DELETE FROM `BreadcrumbTrail`");
      _db.execSQL("DELETE FROM `Breadcrumb`");
      _db.execSQL("DELETE FROM `VehicleData`");
      super.setTransactionSuccessful();
    } finally {
      // Ends the transaction, committing only if setTransactionSuccessful was reached; a thrown
      // delete rolls back all three tables together.
      super.endTransaction();
      // A full checkpoint copies write-ahead-log pages into the main file so the following VACUUM
      // can reclaim the freed space; the cursor is closed at once because only the side effect
      // matters.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // SQLite rejects VACUUM inside a transaction, so it is skipped when a caller's outer
      // transaction is still open.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  // No automatic migrations are declared, so the supplied spec map is ignored and an empty list is
  // returned.
  @Override
  public List<Migration> getAutoMigrations(
      Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecsMap) {
    return Arrays.asList();
  }

  // Returns an empty set, so no auto-migration spec classes must be supplied when building the
  // database.
  @Override
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  // Lets the base class match each DAO interface with the converter classes its implementation
  // needs, so converters supplied at build time can be checked against these lists.
  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // Keys are the DAO interfaces and values come from the matching implementation; an entry
    // paired with the wrong implementation would check the wrong converter set.
    _typeConvertersMap.put(BreadcrumbTrailDao.class, BreadcrumbTrailDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(BreadcrumbDao.class, BreadcrumbDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(VehicleDataDao.class, VehicleDataDaoImpl.getRequiredConverters());
    return _typeConvertersMap;
  }
}
