/*
 * Maps VehicleDataDto objects to and from the VehicleData table in a Room database, keyed by
 * vehicleDataId. Insert, update and delete each pass a list through a prebuilt statement adapter
 * inside one transaction, and findByIds reads rows back by key. The optional acceleration is
 * flattened into a value column and a unit column, and Converters turns its unit enum into a
 * string and back.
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
import app.dto.AccelerationDto;
import app.dto.VehicleDataDto;

import units.AccelerationUnit;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class VehicleDataDaoImpl implements VehicleDataDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<VehicleDataDto> __insertionAdapterOfVehicleDataDto;

  private final EntityDeletionOrUpdateAdapter<VehicleDataDto> __deletionAdapterOfVehicleDataDto;

  private final EntityDeletionOrUpdateAdapter<VehicleDataDto> __updateAdapterOfVehicleDataDto;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public VehicleDataDaoImpl(final RoomDatabase __db) {
    this.__db = __db;
    // Binds the lean angle, then the id, then the acceleration pair, in the order the INSERT names
    // its columns. nullif turns an id of 0 into NULL, leaving the key for SQLite to assign.
    this.__insertionAdapterOfVehicleDataDto = new EntityInsertionAdapter<VehicleDataDto>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR ABORT INTO `VehicleData` (`leanAngle`,`vehicleDataId`,`acceleration_accelerationValue`,`acceleration_accelerationUnit`) VALUES (?,nullif(?, 0),?,?)";
      }

      @Override
      public void bind(final SupportSQLiteStatement statement,
          final VehicleDataDto entity) {
        statement.bindDouble(1, entity.getLeanAngle());
        statement.bindLong(2, entity.getVehicleDataId());
        final AccelerationDto _tmpAcceleration = entity.getAcceleration();
        // A missing acceleration nulls both of its columns. A present one whose unit converts to
        // null leaves only column 4 NULL, and findByIds still builds an AccelerationDto from the
        // value with stringToAccelerationUnit(null).
        if (_tmpAcceleration != null) {
          statement.bindDouble(3, _tmpAcceleration.getValue());
          final Converters _converters = Converters.INSTANCE;
          final String _tmp = Converters.accelerationUnitToString(_tmpAcceleration.getUnit());
          if (_tmp == null) {
            statement.bindNull(4);
          } else {
            statement.bindString(4, _tmp);
          }
        } else {
          statement.bindNull(3);
          statement.bindNull(4);
        }
      }
    };
    // Matches on vehicleDataId only, so other fields are ignored, and an unmatched id deletes
    // nothing without error.
    this.__deletionAdapterOfVehicleDataDto = new EntityDeletionOrUpdateAdapter<VehicleDataDto>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `VehicleData` WHERE `vehicleDataId` = ?";
      }

      @Override
      public void bind(final SupportSQLiteStatement statement,
          final VehicleDataDto entity) {
        statement.bindLong(1, entity.getVehicleDataId());
      }
    };
    // Sets all four columns, including the key at its current value, then binds the key again for
    // the WHERE clause, so the row is found and keeps its key. OR ABORT throws on a constraint
    // clash.
    this.__updateAdapterOfVehicleDataDto = new EntityDeletionOrUpdateAdapter<VehicleDataDto>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `VehicleData` SET `leanAngle` = ?,`vehicleDataId` = ?,`acceleration_accelerationValue` = ?,`acceleration_accelerationUnit` = ? WHERE `vehicleDataId` = ?";
      }

      @Override
      public void bind(final SupportSQLiteStatement statement,
          final VehicleDataDto entity) {
        statement.bindDouble(1, entity.getLeanAngle());
        statement.bindLong(2, entity.getVehicleDataId());
        final AccelerationDto _tmpAcceleration = entity.getAcceleration();
        if (_tmpAcceleration != null) {
          statement.bindDouble(3, _tmpAcceleration.getValue());
          final Converters _converters = Converters.INSTANCE;
          final String _tmp = Converters.accelerationUnitToString(_tmpAcceleration.getUnit());
          if (_tmp == null) {
            statement.bindNull(4);
          } else {
            statement.bindString(4, _tmp);
          }
        } else {
          statement.bindNull(3);
          statement.bindNull(4);
        }
        statement.bindLong(5, entity.getVehicleDataId());
      }
    };
    // Compiled statement that clears the whole table, reused across calls.
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM VehicleData";
        return _query;
      }
    };
  }

  /**
   * All the deletes share one transaction, which commits only if no row throws.
   */
  @Override
  public void delete(final List<? extends VehicleDataDto> vehicleData) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfVehicleDataDto.handleMultiple(vehicleData);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Inserts the batch in one transaction and returns each DTO's row id in list order, without
   * writing it back into the DTO.
   */
  @Override
  public List<Long> insert(final List<VehicleDataDto> vehicleData) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      final List<Long> _result = __insertionAdapterOfVehicleDataDto.insertAndReturnIdsList(vehicleData);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Updates the batch atomically; a DTO whose key matches no row changes nothing.
   */
  @Override
  public void update(final List<VehicleDataDto> vehicleData) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfVehicleDataDto.handleMultiple(vehicleData);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Builds an IN clause with one placeholder per id. Nulls are bound as NULL and match nothing,
   * duplicates return a row once, and row order is not tied to ids. For ids [3, 3] the query is IN
   * (?,?) with 3 bound twice, and it yields at most one row.
   */
  @Override
  public List<VehicleDataDto> findByIds(final List<Long> ids) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT * FROM VehicleData WHERE vehicleDataId IN (");
    final int _inputSize = ids.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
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
    // The pooled query and this cursor are freed in the finally block below, even when mapping
    // fails.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are resolved once; a missing column throws before any row is read.
      final int _cursorIndexOfLeanAngle = CursorUtil.getColumnIndexOrThrow(_cursor, "leanAngle");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "vehicleDataId");
      final int _cursorIndexOfAccelerationAccelerationValue = CursorUtil.getColumnIndexOrThrow(_cursor, "acceleration_accelerationValue");
      final int _cursorIndexOfAccelerationAccelerationUnit = CursorUtil.getColumnIndexOrThrow(_cursor, "acceleration_accelerationUnit");
      final List<VehicleDataDto> _result = new ArrayList<VehicleDataDto>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final VehicleDataDto _item_1;
        final float _tmpLeanAngle;
        _tmpLeanAngle = _cursor.getFloat(_cursorIndexOfLeanAngle);
        final AccelerationDto _tmpAcceleration;
        if (_cursor.isNull(_cursorIndexOfAccelerationAccelerationValue) && _cursor.isNull(_cursorIndexOfAccelerationAccelerationUnit)) {
          _tmpAcceleration = null;
        } else {
          final double _tmpAccelerationValue;
          _tmpAccelerationValue = _cursor.getDouble(_cursorIndexOfAccelerationAccelerationValue);
          final AccelerationUnit _tmpUnit;
          final String _tmp;
          if (_cursor.isNull(_cursorIndexOfAccelerationAccelerationUnit)) {
            _tmp = null;
          } else {
            _tmp = _cursor.getString(_cursorIndexOfAccelerationAccelerationUnit);
          }
          _tmpUnit = Converters.stringToAccelerationUnit(_tmp);
          _tmpAcceleration = new AccelerationDto(_tmpAccelerationValue, _tmpUnit);
        }
        // The key is not a constructor argument, so it is read and applied with setVehicleDataId
        // after the DTO is built.
        _item_1 = new VehicleDataDto(_tmpLeanAngle, _tmpAcceleration);
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _item_1.setVehicleDataId(_tmpId);
        _result.add(_item_1);
      }
      return _result;
    } finally {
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
