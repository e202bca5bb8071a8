/*
 * Maps BreadcrumbDto objects to and from rows of the Breadcrumb table in a Room database. The
 * constructor builds one statement adapter each for insert, delete by id and update by id, plus a
 * statement that clears the table. The batch write methods each pass a whole list through one
 * adapter inside a single transaction, so an exception on any row undoes the rows already written.
 * On write, each DTO's nested location, with its altitude, speed and accuracy parts, is flattened
 * into prefixed columns, and Converters turns the unit enums into strings. findByIds rebuilds that
 * nesting from a cursor.
 */
package app.dao;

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

import app.database.Converters;
import app.dto.AccuracyDto;
import app.dto.BreadcrumbDto;
import app.dto.DistanceDto;
import app.dto.LocationDto;
import app.dto.SpeedDto;

import units.LengthUnit;
import units.SpeedUnit;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class BreadcrumbDaoImpl implements BreadcrumbDao {
  /**
   * Database whose connection compiles every adapter's statement; the write methods open their
   * transactions on it.
   */
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<BreadcrumbDto> __insertionAdapterOfBreadcrumbDto;

  private final EntityDeletionOrUpdateAdapter<BreadcrumbDto> __deletionAdapterOfBreadcrumbDto;

  private final EntityDeletionOrUpdateAdapter<BreadcrumbDto> __updateAdapterOfBreadcrumbDto;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public BreadcrumbDaoImpl(final RoomDatabase __db) {
    this.__db = __db;
    // Binds 13 values in the order the INSERT names its columns, so any change to the column list
    // must move the bind indexes with it.
    this.__insertionAdapterOfBreadcrumbDto = new EntityInsertionAdapter<BreadcrumbDto>(__db) {
      @Override
      public String createQuery() {
        // nullif turns an id of 0 into NULL, so a DTO not yet saved leaves its breadcrumbId for
        // SQLite to assign, while a nonzero id is inserted as given. OR ABORT makes a constraint
        // clash, such as an id already present, throw and undo the statement.
        return "INSERT OR ABORT INTO `Breadcrumb` (`vehicleDataId`,`isNavigationPoint`,`breadcrumbId`,`location_latitude`,`location_longitude`,`location_bearing`,`location_timestamp`,`location_altitude_distanceValue`,`location_altitude_lengthUnit`,`location_speed_speedValue`,`location_speed_speedUnit`,`location_accuracy_accuracyValue`,`location_accuracy_lengthUnit`) VALUES (?,?,nullif(?, 0),?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(final SupportSQLiteStatement statement,
          final BreadcrumbDto entity) {
        // vehicleDataId is a nullable Long, and a null is bound as SQL NULL rather than unboxed.
        if (entity.getVehicleDataId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindLong(1, entity.getVehicleDataId());
        }
        // Booleans are stored as 1 or 0, and findByIds reads any nonzero value back as true.
        final int _tmp = entity.isNavigationPoint() ? 1 : 0;
        statement.bindLong(2, _tmp);
        // This value passes through the nullif above, so 0 here means "assign a new key".
        statement.bindLong(3, entity.getId());
        final LocationDto _tmpLocation = entity.getLocation();
        // When a location is present, each of its columns gets a value or an explicit NULL. When
        // it is absent, columns 4 to 13 are all bound NULL, which is exactly the state findByIds
        // reads back as a null location.
        if (_tmpLocation != null) {
          statement.bindDouble(4, _tmpLocation.getLatitude());
          statement.bindDouble(5, _tmpLocation.getLongitude());
          if (_tmpLocation.getBearing() == null) {
            statement.bindNull(6);
          } else {
            statement.bindDouble(6, _tmpLocation.getBearing());
          }
          statement.bindLong(7, _tmpLocation.getTimestamp());
          final DistanceDto _tmpAltitude = _tmpLocation.getAltitude();
          // The value and unit of a part travel together. A missing altitude nulls both columns. A
          // present altitude whose unit converts to null leaves the value set and only column 9
          // NULL, and findByIds then still builds a DistanceDto whose unit is
          // stringToLengthUnit(null).
          if (_tmpAltitude != null) {
            statement.bindDouble(8, _tmpAltitude.getValue());
            final Converters _converters = Converters.INSTANCE;
            final String _tmp_1 = Converters.lengthUnitToString(_tmpAltitude.getUnit());
            if (_tmp_1 == null) {
              statement.bindNull(9);
            } else {
              statement.bindString(9, _tmp_1);
            }
          } else {
            statement.bindNull(8);
            statement.bindNull(9);
          }
          final SpeedDto _tmpSpeed = _tmpLocation.getSpeed();
          // Speed follows the same two-column pattern as altitude, using the speed-unit converter.
          if (_tmpSpeed != null) {
            statement.bindDouble(10, _tmpSpeed.getSpeedValue());
            final Converters _converters_1 = Converters.INSTANCE;
            final String _tmp_2 = Converters.speedUnitToString(_tmpSpeed.getSpeedUnit());
            if (_tmp_2 == null) {
              statement.bindNull(11);
            } else {
              statement.bindString(11, _tmp_2);
            }
          } else {
            statement.bindNull(10);
            statement.bindNull(11);
          }
          final AccuracyDto _tmpAccuracy = _tmpLocation.getAccuracy();
          // Accuracy uses the length-unit converter, as altitude does.
          if (_tmpAccuracy != null) {
            statement.bindDouble(12, _tmpAccuracy.getValue());
            final Converters _converters_2 = Converters.INSTANCE;
            final String _tmp_3 = Converters.lengthUnitToString(_tmpAccuracy.getUnit());
            if (_tmp_3 == null) {
              statement.bindNull(13);
            } else {
              statement.bindString(13, _tmp_3);
            }
          } else {
            statement.bindNull(12);
            statement.bindNull(13);
          }
        } else {
          statement.bindNull(4);
          statement.bindNull(5);
          statement.bindNull(6);
          statement.bindNull(7);
          statement.bindNull(8);
          statement.bindNull(9);
          statement.bindNull(10);
          statement.bindNull(11);
          statement.bindNull(12);
          statement.bindNull(13);
        }
      }
    };
    // Deletes match on breadcrumbId alone, so only getId matters. A DTO whose id matches no row
    // deletes nothing and raises no error.
    this.__deletionAdapterOfBreadcrumbDto = new EntityDeletionOrUpdateAdapter<BreadcrumbDto>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `Breadcrumb` WHERE `breadcrumbId` = ?";
      }

      @Override
      public void bind(final SupportSQLiteStatement statement,
          final BreadcrumbDto entity) {
        statement.bindLong(1, entity.getId());
      }
    };
    // Binds the same 13 values as the insert, then the id again for the WHERE clause. Because
    // breadcrumbId is set to the id it is matched on, the row keeps its key. OR ABORT makes a
    // constraint clash throw.
    this.__updateAdapterOfBreadcrumbDto = new EntityDeletionOrUpdateAdapter<BreadcrumbDto>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `Breadcrumb` SET `vehicleDataId` = ?,`isNavigationPoint` = ?,`breadcrumbId` = ?,`location_latitude` = ?,`location_longitude` = ?,`location_bearing` = ?,`location_timestamp` = ?,`location_altitude_distanceValue` = ?,`location_altitude_lengthUnit` = ?,`location_speed_speedValue` = ?,`location_speed_speedUnit` = ?,`location_accuracy_accuracyValue` = ?,`location_accuracy_lengthUnit` = ? WHERE `breadcrumbId` = ?";
      }

      @Override
      public void bind(final SupportSQLiteStatement statement,
          final BreadcrumbDto entity) {
        if (entity.getVehicleDataId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindLong(1, entity.getVehicleDataId());
        }
        final int _tmp = entity.isNavigationPoint() ? 1 : 0;
        statement.bindLong(2, _tmp);
        statement.bindLong(3, entity.getId());
        final LocationDto _tmpLocation = entity.getLocation();
        if (_tmpLocation != null) {
          statement.bindDouble(4, _tmpLocation.getLatitude());
          statement.bindDouble(5, _tmpLocation.getLongitude());
          if (_tmpLocation.getBearing() == null) {
            statement.bindNull(6);
          } else {
            statement.bindDouble(6, _tmpLocation.getBearing());
          }
          statement.bindLong(7, _tmpLocation.getTimestamp());
          final DistanceDto _tmpAltitude = _tmpLocation.getAltitude();
          if (_tmpAltitude != null) {
            statement.bindDouble(8, _tmpAltitude.getValue());
            final Converters _converters = Converters.INSTANCE;
            final String _tmp_1 = Converters.lengthUnitToString(_tmpAltitude.getUnit());
            if (_tmp_1 == null) {
              statement.bindNull(9);
            } else {
              statement.bindString(9, _tmp_1);
            }
          } else {
            statement.bindNull(8);
            statement.bindNull(9);
          }
          final SpeedDto _tmpSpeed = _tmpLocation.getSpeed();
          if (_tmpSpeed != null) {
            statement.bindDouble(10, _tmpSpeed.getSpeedValue());
            final Converters _converters_1 = Converters.INSTANCE;
            final String _tmp_2 = Converters.speedUnitToString(_tmpSpeed.getSpeedUnit());
            if (_tmp_2 == null) {
              statement.bindNull(11);
            } else {
              statement.bindString(11, _tmp_2);
            }
          } else {
            statement.bindNull(10);
            statement.bindNull(11);
          }
          final AccuracyDto _tmpAccuracy = _tmpLocation.getAccuracy();
          if (_tmpAccuracy != null) {
            statement.bindDouble(12, _tmpAccuracy.getValue());
            final Converters _converters_2 = Converters.INSTANCE;
            final String _tmp_3 = Converters.lengthUnitToString(_tmpAccuracy.getUnit());
            if (_tmp_3 == null) {
              statement.bindNull(13);
            } else {
              statement.bindString(13, _tmp_3);
            }
          } else {
            statement.bindNull(12);
            statement.bindNull(13);
          }
        } else {
          statement.bindNull(4);
          statement.bindNull(5);
          statement.bindNull(6);
          statement.bindNull(7);
          statement.bindNull(8);
          statement.bindNull(9);
          statement.bindNull(10);
          statement.bindNull(11);
          statement.bindNull(12);
          statement.bindNull(13);
        }
        // Selects the row to overwrite by the DTO's current id. Here an id of 0 is bound as plain
        // 0, with no nullif.
        statement.bindLong(14, entity.getId());
      }
    };
    // Compiled statement that clears the whole table, shared across calls through
    // SharedSQLiteStatement.
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM Breadcrumb";
        return _query;
      }
    };
  }

  /**
   * Deletes each DTO's row by id as one batch.
   */
  @Override
  public void delete(final List<? extends BreadcrumbDto> breadcrumbs) {
    // Room check that this blocking call is not made inside a suspending transaction.
    __db.assertNotSuspendingTransaction();
    // endTransaction in the finally block commits only if setTransactionSuccessful was reached, so
    // an exception from any row rolls back the rows before it.
    __db.beginTransaction();
    try {
      __deletionAdapterOfBreadcrumbDto.handleMultiple(breadcrumbs);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Inserts the batch in one transaction, using the same commit-or-roll-back pattern as delete.
   */
  @Override
  public List<Long> insert(final List<BreadcrumbDto> breadcrumbs) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Yields one row id per DTO, in list order; for a DTO with id 0 this is the key SQLite
      // assigned. The DTOs themselves are not given the new ids here.
      final List<Long> _result = __insertionAdapterOfBreadcrumbDto.insertAndReturnIdsList(breadcrumbs);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Overwrites each matching row in one transaction; a DTO whose id matches no row changes
   * nothing.
   */
  @Override
  public void update(final List<BreadcrumbDto> breadcrumbs) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfBreadcrumbDto.handleMultiple(breadcrumbs);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Fetches the rows whose breadcrumbId is in ids, with one placeholder per list element, so the
   * query text grows with the list. Nulls and duplicates in ids add placeholders but no extra
   * rows, because NULL matches nothing and IN matches each row at most once. With no ORDER BY, the
   * order of results need not follow ids.
   */
  @Override
  public List<BreadcrumbDto> findByIds(final List<Long> ids) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT * FROM Breadcrumb WHERE breadcrumbId IN (");
    final int _inputSize = ids.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // Example: ids [5, 9, null] gives IN (?,?,?) with three arguments, binding 5, 9 and NULL at
    // indexes 1 to 3.
    final int _argCount = 0 + _inputSize;
    // Taken from Room's shared query pool and handed back by release in the finally block, so it
    // must not be used after the method returns.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (Long _item : ids) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindLong(_argIndex, _item);
      }
      _argIndex ++;
    }
    __db.assertNotSuspendingTransaction();
    // Runs outside any transaction, does not copy the cursor and passes no cancellation signal.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up by name once, before the loop. A missing column throws at
      // once instead of misreading rows.
      final int _cursorIndexOfVehicleDataId = CursorUtil.getColumnIndexOrThrow(_cursor, "vehicleDataId");
      final int _cursorIndexOfIsNavigationPoint = CursorUtil.getColumnIndexOrThrow(_cursor, "isNavigationPoint");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "breadcrumbId");
      final int _cursorIndexOfLocationLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "location_latitude");
      final int _cursorIndexOfLocationLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "location_longitude");
      final int _cursorIndexOfLocationBearing = CursorUtil.getColumnIndexOrThrow(_cursor, "location_bearing");
      final int _cursorIndexOfLocationTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "location_timestamp");
      final int _cursorIndexOfLocationAltitudeDistanceValue = CursorUtil.getColumnIndexOrThrow(_cursor, "location_altitude_distanceValue");
      final int _cursorIndexOfLocationAltitudeLengthUnit = CursorUtil.getColumnIndexOrThrow(_cursor, "location_altitude_lengthUnit");
      final int _cursorIndexOfLocationSpeedSpeedValue = CursorUtil.getColumnIndexOrThrow(_cursor, "location_speed_speedValue");
      final int _cursorIndexOfLocationSpeedSpeedUnit = CursorUtil.getColumnIndexOrThrow(_cursor, "location_speed_speedUnit");
      final int _cursorIndexOfLocationAccuracyAccuracyValue = CursorUtil.getColumnIndexOrThrow(_cursor, "location_accuracy_accuracyValue");
      final int _cursorIndexOfLocationAccuracyLengthUnit = CursorUtil.getColumnIndexOrThrow(_cursor, "location_accuracy_lengthUnit");
      // Sized from the row count so the list does not regrow.
      final List<BreadcrumbDto> _result = new ArrayList<BreadcrumbDto>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final BreadcrumbDto _item_1;
        final Long _tmpVehicleDataId;
        if (_cursor.isNull(_cursorIndexOfVehicleDataId)) {
          _tmpVehicleDataId = null;
        } else {
          _tmpVehicleDataId = _cursor.getLong(_cursorIndexOfVehicleDataId);
        }
        final boolean _tmpIsNavigationPoint;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsNavigationPoint);
        _tmpIsNavigationPoint = _tmp != 0;
        final LocationDto _tmpLocation;
        // The embedded location is absent only when all of its columns are null
        if (_cursor.isNull(_cursorIndexOfLocationLatitude) && _cursor.isNull(_cursorIndexOfLocationLongitude) && _cursor.isNull(_cursorIndexOfLocationBearing) && _cursor.isNull(_cursorIndexOfLocationTimestamp) && _cursor.isNull(_cursorIndexOfLocationAltitudeDistanceValue) && _cursor.isNull(_cursorIndexOfLocationAltitudeLengthUnit) && _cursor.isNull(_cursorIndexOfLocationSpeedSpeedValue) && _cursor.isNull(_cursorIndexOfLocationSpeedSpeedUnit) && _cursor.isNull(_cursorIndexOfLocationAccuracyAccuracyValue) && _cursor.isNull(_cursorIndexOfLocationAccuracyLengthUnit)) {
          _tmpLocation = null;
        } else {
          // Latitude, longitude and timestamp are read with no null check, because they are held
          // as primitives.
          final double _tmpLatitude;
          _tmpLatitude = _cursor.getDouble(_cursorIndexOfLocationLatitude);
          final double _tmpLongitude;
          _tmpLongitude = _cursor.getDouble(_cursorIndexOfLocationLongitude);
          final Float _tmpBearing;
          if (_cursor.isNull(_cursorIndexOfLocationBearing)) {
            _tmpBearing = null;
          } else {
            _tmpBearing = _cursor.getFloat(_cursorIndexOfLocationBearing);
          }
          final long _tmpTimestamp;
          _tmpTimestamp = _cursor.getLong(_cursorIndexOfLocationTimestamp);
          final DistanceDto _tmpAltitude;
          // Each nested part becomes null only when both its value column and its unit column are
          // NULL, mirroring how bind writes a missing part.
          if (_cursor.isNull(_cursorIndexOfLocationAltitudeDistanceValue) && _cursor.isNull(_cursorIndexOfLocationAltitudeLengthUnit)) {
            _tmpAltitude = null;
          } else {
            final double _tmpDistanceValue;
            _tmpDistanceValue = _cursor.getDouble(_cursorIndexOfLocationAltitudeDistanceValue);
            final LengthUnit _tmpUnit;
            final String _tmp_1;
            if (_cursor.isNull(_cursorIndexOfLocationAltitudeLengthUnit)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getString(_cursorIndexOfLocationAltitudeLengthUnit);
            }
            _tmpUnit = Converters.stringToLengthUnit(_tmp_1);
            _tmpAltitude = new DistanceDto(_tmpDistanceValue, _tmpUnit);
          }
          final SpeedDto _tmpSpeed;
          if (_cursor.isNull(_cursorIndexOfLocationSpeedSpeedValue) && _cursor.isNull(_cursorIndexOfLocationSpeedSpeedUnit)) {
            _tmpSpeed = null;
          } else {
            final double _tmpSpeedValue;
            _tmpSpeedValue = _cursor.getDouble(_cursorIndexOfLocationSpeedSpeedValue);
            final SpeedUnit _tmpSpeedUnit;
            final String _tmp_2;
            if (_cursor.isNull(_cursorIndexOfLocationSpeedSpeedUnit)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getString(_cursorIndexOfLocationSpeedSpeedUnit);
            }
            _tmpSpeedUnit = Converters.stringToSpeedUnit(_tmp_2);
            _tmpSpeed = new SpeedDto(_tmpSpeedValue, _tmpSpeedUnit);
          }
          final AccuracyDto _tmpAccuracy;
          if (_cursor.isNull(_cursorIndexOfLocationAccuracyAccuracyValue) && _cursor.isNull(_cursorIndexOfLocationAccuracyLengthUnit)) {
            _tmpAccuracy = null;
          } else {
            final double _tmpAccuracyValue;
            _tmpAccuracyValue = _cursor.getDouble(_cursorIndexOfLocationAccuracyAccuracyValue);
            final LengthUnit _tmpUnit_1;
            final String _tmp_3;
            if (_cursor.isNull(_cursorIndexOfLocationAccuracyLengthUnit)) {
              _tmp_3 = null;
            } else {
              _tmp_3 = _cursor.getString(_cursorIndexOfLocationAccuracyLengthUnit);
            }
            _tmpUnit_1 = Converters.stringToLengthUnit(_tmp_3);
            _tmpAccuracy = new AccuracyDto(_tmpAccuracyValue, _tmpUnit_1);
          }
          _tmpLocation = new LocationDto(_tmpLatitude, _tmpLongitude, _tmpAltitude, _tmpSpeed, _tmpAccuracy, _tmpBearing, _tmpTimestamp);
        }
        // The constructor takes no id, so the key is read separately and applied with setId.
        _item_1 = new BreadcrumbDto(_tmpLocation, _tmpVehicleDataId, _tmpIsNavigationPoint);
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _item_1.setId(_tmpId);
        _result.add(_item_1);
      }
      return _result;
    } finally {
      // The cursor is closed and the pooled query released even if mapping a row throws.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns an empty list, so this DAO declares no converter classes that must be supplied to it.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
