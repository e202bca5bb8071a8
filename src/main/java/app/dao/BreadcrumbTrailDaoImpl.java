/*
 * Stores and loads breadcrumb trail records in the BreadcrumbTrail table through Room, turning
 * each BreadcrumbTrailDto into one flat row and back. The optional ride summary and its value/unit
 * pairs are spread across fourteen ride_summary_* columns. Writers fill those columns with NULL
 * wherever a part is absent, and the three readers rebuild a part only when at least one of its
 * columns is non-null. Unit enums, the source type and the breadcrumb id list pass through the
 * shared Converters object as strings. Each write method runs its adapter inside one transaction,
 * and each query closes its cursor and releases its pooled statement in a finally block.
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
import app.dto.BreadcrumbTrailDto;
import app.dto.DistanceDto;
import app.dto.DurationDto;
import app.dto.RideSummaryDto;
import app.dto.SpeedDto;

import units.AccelerationUnit;
import units.LengthUnit;
import units.SpeedUnit;
import trip.SourceType;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Implements BreadcrumbTrailDao on top of the single RoomDatabase given to the constructor. The
 * adapters and the shared delete statement are built once there and reused by every call, so an
 * instance stays tied to that database.
 */
@SuppressWarnings("unchecked")
public final class BreadcrumbTrailDaoImpl implements BreadcrumbTrailDao {
  /**
   * Database that every statement, cursor and transaction in this class runs against. The write
   * methods bracket their work with its beginTransaction/endTransaction pair, and each query
   * checks it first with assertNotSuspendingTransaction.
   */
  private final RoomDatabase __db;

  /**
   * Builds and executes the 18-parameter INSERT for one DTO at a time. insertAll uses it to insert
   * a whole batch and collect the row id of each insert.
   */
  private final EntityInsertionAdapter<BreadcrumbTrailDto> __insertionAdapterOfBreadcrumbTrailDto;

  /**
   * Deletes by key alone: only the DTO's id is bound, so none of its other fields decide which row
   * goes.
   */
  private final EntityDeletionOrUpdateAdapter<BreadcrumbTrailDto> __deletionAdapterOfBreadcrumbTrailDto;

  /**
   * UPDATE that rewrites all 18 columns of the row whose key matches the DTO's id; updateAll is
   * its only caller here.
   */
  private final EntityDeletionOrUpdateAdapter<BreadcrumbTrailDto> __updateAdapterOfBreadcrumbTrailDto;

  /**
   * Reusable statement that empties the whole table. SharedSQLiteStatement hands out one compiled
   * statement that is acquired and released around each use.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  /**
   * Creates the three adapters and the shared statement against the given database. The SQL text
   * of each is only compiled when its statement is first acquired, so building them here does no
   * database work.
   */
  public BreadcrumbTrailDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    // The insertion adapter pairs the INSERT text with a bind method that maps one DTO onto its
    // placeholders.
    this.__insertionAdapterOfBreadcrumbTrailDto = new EntityInsertionAdapter<BreadcrumbTrailDto>(__db) {
      @Override
      public String createQuery() {
        // Column order here fixes the bind indexes used below: 1 ids, 2 source type, 3 paused
        // flag, 4 key, 5–6 lean angles, then value/unit pairs 7–8 distance, 9–10 duration, 11–12
        // moving time, 13–14 average speed, 15–16 max speed, 17–18 max acceleration. nullif(?, 0)
        // stores NULL rather than 0 for a DTO whose id is still 0. OR ABORT makes a constraint
        // clash fail the statement with an exception.
        return "INSERT OR ABORT INTO `BreadcrumbTrail` (`breadcrumbIds`,`sourceType`,`isPaused`,`breadcrumbTrailId`,`ride_summary_min_lean_angle`,`ride_summary_max_lean_angle`,`ride_summary_total_distance_distanceValue`,`ride_summary_total_distance_lengthUnit`,`ride_summary_total_duration_durationValue`,`ride_summary_total_duration_timeUnit`,`ride_summary_total_moving_time_durationValue`,`ride_summary_total_moving_time_timeUnit`,`ride_summary_avg_speed_speedValue`,`ride_summary_avg_speed_speedUnit`,`ride_summary_max_speed_speedValue`,`ride_summary_max_speed_speedUnit`,`ride_summary_max_acceleration_accelerationValue`,`ride_summary_max_acceleration_accelerationUnit`) VALUES (?,?,?,nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, BreadcrumbTrailDto value) {
        final String _tmp;
        // The id list is turned into one string by Converters. A null string is stored as SQL NULL
        // rather than passed to bindString.
        _tmp = Converters.INSTANCE.breadcrumbIdsToString(value.getBreadcrumbIds());
        if (_tmp == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, _tmp);
        }
        final String _tmp_1;
        _tmp_1 = Converters.INSTANCE.sourceTypeToString(value.getSourceType());
        if (_tmp_1 == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, _tmp_1);
        }
        final int _tmp_2;
        // Booleans are stored as integers: true becomes 1 and false becomes 0. The readers treat
        // any non-zero value as true.
        _tmp_2 = value.isPaused() ? 1 : 0;
        stmt.bindLong(3, _tmp_2);
        // Bound as a plain long. The nullif in the SQL, not this code, turns an id of 0 into NULL.
        stmt.bindLong(4, value.getId());
        final RideSummaryDto _tmpRideSummary = value.getRideSummary();
        // A present summary writes each of its parts on its own. An absent summary falls through
        // to the else branch, which nulls all fourteen summary columns.
        if (_tmpRideSummary != null) {
          // Lean angles are nullable Float objects. A null is kept as SQL NULL, because unboxing
          // it would throw. A Float widens to double exactly, so reading it back with getFloat
          // returns the same number.
          if (_tmpRideSummary.getMinLeanAngle() == null) {
            stmt.bindNull(5);
          } else {
            stmt.bindDouble(5, _tmpRideSummary.getMinLeanAngle());
          }
          if (_tmpRideSummary.getMaxLeanAngle() == null) {
            stmt.bindNull(6);
          } else {
            stmt.bindDouble(6, _tmpRideSummary.getMaxLeanAngle());
          }
          final DistanceDto _tmpTotalDistance = _tmpRideSummary.getTotalDistance();
          if (_tmpTotalDistance != null) {
            // The value is bound whenever the distance exists, so a stored pair never holds a unit
            // without its value. Only the unit column can end up NULL, when the converter returns
            // null for the unit.
            stmt.bindDouble(7, _tmpTotalDistance.getValue());
            final String _tmp_3;
            _tmp_3 = Converters.INSTANCE.lengthUnitToString(_tmpTotalDistance.getUnit());
            if (_tmp_3 == null) {
              stmt.bindNull(8);
            } else {
              stmt.bindString(8, _tmp_3);
            }
          } else {
            // An absent distance clears both columns of its pair. The readers take a pair that is
            // NULL in both columns as no distance at all.
            stmt.bindNull(7);
            stmt.bindNull(8);
          }
          final DurationDto _tmpTotalDuration = _tmpRideSummary.getTotalDuration();
          if (_tmpTotalDuration != null) {
            // A duration keeps its raw long count and a separate unit string. For example, 90 with
            // SECONDS is stored as 90 plus the converted unit, not rescaled to another unit.
            stmt.bindLong(9, _tmpTotalDuration.getValue());
            final String _tmp_4;
            _tmp_4 = Converters.INSTANCE.timeUnitToString(_tmpTotalDuration.getUnit());
            if (_tmp_4 == null) {
              stmt.bindNull(10);
            } else {
              stmt.bindString(10, _tmp_4);
            }
          } else {
            stmt.bindNull(9);
            stmt.bindNull(10);
          }
          final DurationDto _tmpTotalMovingTime = _tmpRideSummary.getTotalMovingTime();
          if (_tmpTotalMovingTime != null) {
            // Moving time uses the same long-plus-unit layout as total duration, in its own pair
            // of columns 11 and 12.
            stmt.bindLong(11, _tmpTotalMovingTime.getValue());
            final String _tmp_5;
            _tmp_5 = Converters.INSTANCE.timeUnitToString(_tmpTotalMovingTime.getUnit());
            if (_tmp_5 == null) {
              stmt.bindNull(12);
            } else {
              stmt.bindString(12, _tmp_5);
            }
          } else {
            stmt.bindNull(11);
            stmt.bindNull(12);
          }
          final SpeedDto _tmpAvgSpeed = _tmpRideSummary.getAverageSpeed();
          if (_tmpAvgSpeed != null) {
            // Speeds are stored as doubles, with the unit converted to a string by
            // speedUnitToString. Average and max speed share the same converter but occupy
            // separate pairs, 13–14 and 15–16.
            stmt.bindDouble(13, _tmpAvgSpeed.getSpeedValue());
            final String _tmp_6;
            _tmp_6 = Converters.INSTANCE.speedUnitToString(_tmpAvgSpeed.getSpeedUnit());
            if (_tmp_6 == null) {
              stmt.bindNull(14);
            } else {
              stmt.bindString(14, _tmp_6);
            }
          } else {
            stmt.bindNull(13);
            stmt.bindNull(14);
          }
          final SpeedDto _tmpMaxSpeed = _tmpRideSummary.getMaxSpeed();
          if (_tmpMaxSpeed != null) {
            stmt.bindDouble(15, _tmpMaxSpeed.getSpeedValue());
            final String _tmp_7;
            _tmp_7 = Converters.INSTANCE.speedUnitToString(_tmpMaxSpeed.getSpeedUnit());
            if (_tmp_7 == null) {
              stmt.bindNull(16);
            } else {
              stmt.bindString(16, _tmp_7);
            }
          } else {
            stmt.bindNull(15);
            stmt.bindNull(16);
          }
          final AccelerationDto _tmpMaxAcceleration = _tmpRideSummary.getMaxAcceleration();
          if (_tmpMaxAcceleration != null) {
            // Max acceleration fills the last pair, 17 and 18, so the final placeholder of the
            // INSERT is always its unit column.
            stmt.bindDouble(17, _tmpMaxAcceleration.getValue());
            final String _tmp_8;
            _tmp_8 = Converters.INSTANCE.accelerationUnitToString(_tmpMaxAcceleration.getUnit());
            if (_tmp_8 == null) {
              stmt.bindNull(18);
            } else {
              stmt.bindString(18, _tmp_8);
            }
          } else {
            stmt.bindNull(17);
            stmt.bindNull(18);
          }
        } else {
          // With no summary, columns 5 to 18 are all NULL. That is exactly the pattern the readers
          // map back to a null RideSummaryDto.
          stmt.bindNull(5);
          stmt.bindNull(6);
          stmt.bindNull(7);
          stmt.bindNull(8);
          stmt.bindNull(9);
          stmt.bindNull(10);
          stmt.bindNull(11);
          stmt.bindNull(12);
          stmt.bindNull(13);
          stmt.bindNull(14);
          stmt.bindNull(15);
          stmt.bindNull(16);
          stmt.bindNull(17);
          stmt.bindNull(18);
        }
      }
    };
    // Deletion adapter: its SQL has one placeholder, the key.
    this.__deletionAdapterOfBreadcrumbTrailDto = new EntityDeletionOrUpdateAdapter<BreadcrumbTrailDto>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `BreadcrumbTrail` WHERE `breadcrumbTrailId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, BreadcrumbTrailDto value) {
        // Only the key is bound. A DTO whose id is 0 deletes nothing unless a row with key 0
        // exists.
        stmt.bindLong(1, value.getId());
      }
    };
    // The update adapter shares the insert's binding layout for parameters 1–18 and adds the key
    // as parameter 19.
    this.__updateAdapterOfBreadcrumbTrailDto = new EntityDeletionOrUpdateAdapter<BreadcrumbTrailDto>(__db) {
      @Override
      public String createQuery() {
        // Sets every column, including the key to its own value, and matches rows on the key
        // through the 19th parameter. A DTO with no matching row updates nothing and raises no
        // error. There is no nullif here, so an id of 0 is matched literally.
        return "UPDATE OR ABORT `BreadcrumbTrail` SET `breadcrumbIds` = ?,`sourceType` = ?,`isPaused` = ?,`breadcrumbTrailId` = ?,`ride_summary_min_lean_angle` = ?,`ride_summary_max_lean_angle` = ?,`ride_summary_total_distance_distanceValue` = ?,`ride_summary_total_distance_lengthUnit` = ?,`ride_summary_total_duration_durationValue` = ?,`ride_summary_total_duration_timeUnit` = ?,`ride_summary_total_moving_time_durationValue` = ?,`ride_summary_total_moving_time_timeUnit` = ?,`ride_summary_avg_speed_speedValue` = ?,`ride_summary_avg_speed_speedUnit` = ?,`ride_summary_max_speed_speedValue` = ?,`ride_summary_max_speed_speedUnit` = ?,`ride_summary_max_acceleration_accelerationValue` = ?,`ride_summary_max_acceleration_accelerationUnit` = ? WHERE `breadcrumbTrailId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, BreadcrumbTrailDto value) {
        final String _tmp;
        _tmp = Converters.INSTANCE.breadcrumbIdsToString(value.getBreadcrumbIds());
        if (_tmp == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, _tmp);
        }
        final String _tmp_1;
        _tmp_1 = Converters.INSTANCE.sourceTypeToString(value.getSourceType());
        if (_tmp_1 == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, _tmp_1);
        }
        final int _tmp_2;
        _tmp_2 = value.isPaused() ? 1 : 0;
        stmt.bindLong(3, _tmp_2);
        stmt.bindLong(4, value.getId());
        final RideSummaryDto _tmpRideSummary = value.getRideSummary();
        if (_tmpRideSummary != null) {
          if (_tmpRideSummary.getMinLeanAngle() == null) {
            stmt.bindNull(5);
          } else {
            stmt.bindDouble(5, _tmpRideSummary.getMinLeanAngle());
          }
          if (_tmpRideSummary.getMaxLeanAngle() == null) {
            stmt.bindNull(6);
          } else {
            stmt.bindDouble(6, _tmpRideSummary.getMaxLeanAngle());
          }
          final DistanceDto _tmpTotalDistance = _tmpRideSummary.getTotalDistance();
          if (_tmpTotalDistance != null) {
            stmt.bindDouble(7, _tmpTotalDistance.getValue());
            final String _tmp_3;
            _tmp_3 = Converters.INSTANCE.lengthUnitToString(_tmpTotalDistance.getUnit());
            if (_tmp_3 == null) {
              stmt.bindNull(8);
            } else {
              stmt.bindString(8, _tmp_3);
            }
          } else {
            stmt.bindNull(7);
            stmt.bindNull(8);
          }
          final DurationDto _tmpTotalDuration = _tmpRideSummary.getTotalDuration();
          if (_tmpTotalDuration != null) {
            stmt.bindLong(9, _tmpTotalDuration.getValue());
            final String _tmp_4;
            _tmp_4 = Converters.INSTANCE.timeUnitToString(_tmpTotalDuration.getUnit());
            if (_tmp_4 == null) {
              stmt.bindNull(10);
            } else {
              stmt.bindString(10, _tmp_4);
            }
          } else {
            stmt.bindNull(9);
            stmt.bindNull(10);
          }
          final DurationDto _tmpTotalMovingTime = _tmpRideSummary.getTotalMovingTime();
          if (_tmpTotalMovingTime != null) {
            stmt.bindLong(11, _tmpTotalMovingTime.getValue());
            final String _tmp_5;
            _tmp_5 = Converters.INSTANCE.timeUnitToString(_tmpTotalMovingTime.getUnit());
            if (_tmp_5 == null) {
              stmt.bindNull(12);
            } else {
              stmt.bindString(12, _tmp_5);
            }
          } else {
            stmt.bindNull(11);
            stmt.bindNull(12);
          }
          final SpeedDto _tmpAvgSpeed = _tmpRideSummary.getAverageSpeed();
          if (_tmpAvgSpeed != null) {
            stmt.bindDouble(13, _tmpAvgSpeed.getSpeedValue());
            final String _tmp_6;
            _tmp_6 = Converters.INSTANCE.speedUnitToString(_tmpAvgSpeed.getSpeedUnit());
            if (_tmp_6 == null) {
              stmt.bindNull(14);
            } else {
              stmt.bindString(14, _tmp_6);
            }
          } else {
            stmt.bindNull(13);
            stmt.bindNull(14);
          }
          final SpeedDto _tmpMaxSpeed = _tmpRideSummary.getMaxSpeed();
          if (_tmpMaxSpeed != null) {
            stmt.bindDouble(15, _tmpMaxSpeed.getSpeedValue());
            final String _tmp_7;
            _tmp_7 = Converters.INSTANCE.speedUnitToString(_tmpMaxSpeed.getSpeedUnit());
            if (_tmp_7 == null) {
              stmt.bindNull(16);
            } else {
              stmt.bindString(16, _tmp_7);
            }
          } else {
            stmt.bindNull(15);
            stmt.bindNull(16);
          }
          final AccelerationDto _tmpMaxAcceleration = _tmpRideSummary.getMaxAcceleration();
          if (_tmpMaxAcceleration != null) {
            stmt.bindDouble(17, _tmpMaxAcceleration.getValue());
            final String _tmp_8;
            _tmp_8 = Converters.INSTANCE.accelerationUnitToString(_tmpMaxAcceleration.getUnit());
            if (_tmp_8 == null) {
              stmt.bindNull(18);
            } else {
              stmt.bindString(18, _tmp_8);
            }
          } else {
            stmt.bindNull(17);
            stmt.bindNull(18);
          }
        } else {
          stmt.bindNull(5);
          stmt.bindNull(6);
          stmt.bindNull(7);
          stmt.bindNull(8);
          stmt.bindNull(9);
          stmt.bindNull(10);
          stmt.bindNull(11);
          stmt.bindNull(12);
          stmt.bindNull(13);
          stmt.bindNull(14);
          stmt.bindNull(15);
          stmt.bindNull(16);
          stmt.bindNull(17);
          stmt.bindNull(18);
        }
        // Parameter 19 is the WHERE key. It carries the same id as parameter 4, so the row keeps
        // its key.
        stmt.bindLong(19, value.getId());
      }
    };
    // Shared statement for clearing the table. Its SQL has no parameters, so it needs no bind
    // method.
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Removes every row, since there is no WHERE clause.
        final String _query = "DELETE FROM BreadcrumbTrail";
        return _query;
      }
    };
  }

  /**
   * No converter instances need to be supplied to this class: Converters is reached through its
   * static INSTANCE, so the list is empty.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public List<BreadcrumbTrailDto> getByIds(List<Long> trailIdList) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT * FROM BreadcrumbTrail WHERE breadcrumbTrailId IN (");
    // The placeholder count and the statement's argument count both come from this one size, so
    // they always agree.
    final int _inputSize = trailIdList.size();
    // appendPlaceholders writes comma-separated question marks, for example ?,?,? for a size of 3.
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // acquire takes a pooled query object sized for the arguments. The finally block releases it
    // after the cursor is closed, so it can return to the pool.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _inputSize);
    int _argIndex = 1;
    // Indexes start at 1, as SQLite parameters do, and advance once per element, including null
    // ones.
    for (Long _item : trailIdList) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindLong(_argIndex, _item);
      }
      _argIndex++;
    }
    // Fails fast if called from within a suspending transaction, where this blocking query is not
    // allowed.
    __db.assertNotSuspendingTransaction();
    // The query runs without a cancellation signal, so once started it reads to the end.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up by name once per query rather than once per row.
      // getColumnIndexOrThrow throws if the table lacks a column, so a schema out of step with
      // this code fails before any row is read.
      final int _cursorIndexOfBreadcrumbIds = CursorUtil.getColumnIndexOrThrow(_cursor, "breadcrumbIds");
      final int _cursorIndexOfSourceType = CursorUtil.getColumnIndexOrThrow(_cursor, "sourceType");
      final int _cursorIndexOfIsPaused = CursorUtil.getColumnIndexOrThrow(_cursor, "isPaused");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "breadcrumbTrailId");
      final int _cursorIndexOfMinLeanAngle = CursorUtil.getColumnIndexOrThrow(_cursor, "ride_summary_min_lean_angle");
      final int _cursorIndexOfMaxLeanAngle = CursorUtil.getColumnIndexOrThrow(_cursor, "ride_summary_max_lean_angle");
      final int _cursorIndexOfValue = CursorUtil.getColumnIndexOrThrow(_cursor, "ride_summary_total_distance_distanceValue");
      final int _cursorIndexOfUnit = CursorUtil.getColumnIndexOrThrow(_cursor, "ride_summary_total_distance_lengthUnit");
      final int _cursorIndexOfValue_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "ride_summary_total_duration_durationValue");
      final int _cursorIndexOfUnit_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "ride_summary_total_duration_timeUnit");
      final int _cursorIndexOfValue_2 = CursorUtil.getColumnIndexOrThrow(_cursor, "ride_summary_total_moving_time_durationValue");
      final int _cursorIndexOfUnit_2 = CursorUtil.getColumnIndexOrThrow(_cursor, "ride_summary_total_moving_time_timeUnit");
      final int _cursorIndexOfSpeedValue = CursorUtil.getColumnIndexOrThrow(_cursor, "ride_summary_avg_speed_speedValue");
      final int _cursorIndexOfSpeedUnit = CursorUtil.getColumnIndexOrThrow(_cursor, "ride_summary_avg_speed_speedUnit");
      final int _cursorIndexOfSpeedValue_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "ride_summary_max_speed_speedValue");
      final int _cursorIndexOfSpeedUnit_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "ride_summary_max_speed_speedUnit");
      final int _cursorIndexOfValue_3 = CursorUtil.getColumnIndexOrThrow(_cursor, "ride_summary_max_acceleration_accelerationValue");
      final int _cursorIndexOfUnit_3 = CursorUtil.getColumnIndexOrThrow(_cursor, "ride_summary_max_acceleration_accelerationUnit");
      // getCount presizes the list to the number of matched rows.
      final List<BreadcrumbTrailDto> _result = new ArrayList<BreadcrumbTrailDto>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final BreadcrumbTrailDto _item_1;
        final List<Long> _tmpBreadcrumbIds;
        final String _tmp;
        // A NULL column is passed to the converter as null instead of being read. That leaves the
        // converter to decide what a missing id list becomes.
        if (_cursor.isNull(_cursorIndexOfBreadcrumbIds)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfBreadcrumbIds);
        }
        _tmpBreadcrumbIds = Converters.INSTANCE.stringToBreadcrumbIds(_tmp);
        final SourceType _tmpSourceType;
        final String _tmp_1;
        if (_cursor.isNull(_cursorIndexOfSourceType)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getString(_cursorIndexOfSourceType);
        }
        // stringToSourceType receives null for a NULL column, mirroring sourceTypeToString on the
        // write side.
        _tmpSourceType = Converters.INSTANCE.stringToSourceType(_tmp_1);
        final boolean _tmpIsPaused;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfIsPaused);
        // Any non-zero integer reads as true, so the 1 written for a paused trail comes back as
        // true.
        _tmpIsPaused = _tmp_2 != 0;
        final RideSummaryDto _tmpRideSummary;
        // The summary is null only when all fourteen of its columns are NULL. This mirrors the
        // writers: a null summary is written as fourteen NULLs, but so is a summary whose every
        // part is null. Such a summary therefore reads back as null rather than as an empty
        // RideSummaryDto.
        if (_cursor.isNull(_cursorIndexOfMinLeanAngle) && _cursor.isNull(_cursorIndexOfMaxLeanAngle) && _cursor.isNull(_cursorIndexOfValue) && _cursor.isNull(_cursorIndexOfUnit) && _cursor.isNull(_cursorIndexOfValue_1) && _cursor.isNull(_cursorIndexOfUnit_1) && _cursor.isNull(_cursorIndexOfValue_2) && _cursor.isNull(_cursorIndexOfUnit_2) && _cursor.isNull(_cursorIndexOfSpeedValue) && _cursor.isNull(_cursorIndexOfSpeedUnit) && _cursor.isNull(_cursorIndexOfSpeedValue_1) && _cursor.isNull(_cursorIndexOfSpeedUnit_1) && _cursor.isNull(_cursorIndexOfValue_3) && _cursor.isNull(_cursorIndexOfUnit_3)) {
          _tmpRideSummary = null;
        } else {
          final Float _tmpMinLeanAngle;
          if (_cursor.isNull(_cursorIndexOfMinLeanAngle)) {
            _tmpMinLeanAngle = null;
          } else {
            // Only a non-null column is read, so the Float stays null rather than becoming a
            // default number.
            _tmpMinLeanAngle = _cursor.getFloat(_cursorIndexOfMinLeanAngle);
          }
          final Float _tmpMaxLeanAngle;
          if (_cursor.isNull(_cursorIndexOfMaxLeanAngle)) {
            _tmpMaxLeanAngle = null;
          } else {
            _tmpMaxLeanAngle = _cursor.getFloat(_cursorIndexOfMaxLeanAngle);
          }
          final DistanceDto _tmpTotalDistance;
          // Each value/unit pair becomes a DTO when either of its columns is non-null. The writers
          // never store a unit without its value, so a DTO built here carries a stored value.
          if (_cursor.isNull(_cursorIndexOfValue) && _cursor.isNull(_cursorIndexOfUnit)) {
            _tmpTotalDistance = null;
          } else {
            final double _tmpValue;
            _tmpValue = _cursor.getDouble(_cursorIndexOfValue);
            final LengthUnit _tmpUnit;
            final String _tmp_3;
            if (_cursor.isNull(_cursorIndexOfUnit)) {
              _tmp_3 = null;
            } else {
              _tmp_3 = _cursor.getString(_cursorIndexOfUnit);
            }
            // The unit may be null, either because its column is NULL or because the converter
            // returns null. DistanceDto is built with whatever the converter gives back.
            _tmpUnit = Converters.INSTANCE.stringToLengthUnit(_tmp_3);
            _tmpTotalDistance = new DistanceDto(_tmpValue, _tmpUnit);
          }
          final DurationDto _tmpTotalDuration;
          if (_cursor.isNull(_cursorIndexOfValue_1) && _cursor.isNull(_cursorIndexOfUnit_1)) {
            _tmpTotalDuration = null;
          } else {
            final long _tmpValue_1;
            // Durations are read back with getLong, matching bindLong on the write side, so the
            // count round-trips unchanged.
            _tmpValue_1 = _cursor.getLong(_cursorIndexOfValue_1);
            final TimeUnit _tmpUnit_1;
            final String _tmp_4;
            if (_cursor.isNull(_cursorIndexOfUnit_1)) {
              _tmp_4 = null;
            } else {
              _tmp_4 = _cursor.getString(_cursorIndexOfUnit_1);
            }
            _tmpUnit_1 = Converters.INSTANCE.stringToTimeUnit(_tmp_4);
            _tmpTotalDuration = new DurationDto(_tmpValue_1, _tmpUnit_1);
          }
          final DurationDto _tmpTotalMovingTime;
          // Moving time is rebuilt from its own pair by the same rule as total duration,
          // independently of it. One can therefore be null while the other is present.
          if (_cursor.isNull(_cursorIndexOfValue_2) && _cursor.isNull(_cursorIndexOfUnit_2)) {
            _tmpTotalMovingTime = null;
          } else {
            final long _tmpValue_2;
            _tmpValue_2 = _cursor.getLong(_cursorIndexOfValue_2);
            final TimeUnit _tmpUnit_2;
            final String _tmp_5;
            if (_cursor.isNull(_cursorIndexOfUnit_2)) {
              _tmp_5 = null;
            } else {
              _tmp_5 = _cursor.getString(_cursorIndexOfUnit_2);
            }
            _tmpUnit_2 = Converters.INSTANCE.stringToTimeUnit(_tmp_5);
            _tmpTotalMovingTime = new DurationDto(_tmpValue_2, _tmpUnit_2);
          }
          final SpeedDto _tmpAverageSpeed;
          // Average speed and max speed are checked separately, so either can be missing while the
          // other is present.
          if (_cursor.isNull(_cursorIndexOfSpeedValue) && _cursor.isNull(_cursorIndexOfSpeedUnit)) {
            _tmpAverageSpeed = null;
          } else {
            final double _tmpSpeedValue;
            _tmpSpeedValue = _cursor.getDouble(_cursorIndexOfSpeedValue);
            final SpeedUnit _tmpSpeedUnit;
            final String _tmp_6;
            if (_cursor.isNull(_cursorIndexOfSpeedUnit)) {
              _tmp_6 = null;
            } else {
              _tmp_6 = _cursor.getString(_cursorIndexOfSpeedUnit);
            }
            _tmpSpeedUnit = Converters.INSTANCE.stringToSpeedUnit(_tmp_6);
            _tmpAverageSpeed = new SpeedDto(_tmpSpeedValue, _tmpSpeedUnit);
          }
          final SpeedDto _tmpMaxSpeed;
          if (_cursor.isNull(_cursorIndexOfSpeedValue_1) && _cursor.isNull(_cursorIndexOfSpeedUnit_1)) {
            _tmpMaxSpeed = null;
          } else {
            final double _tmpSpeedValue_1;
            _tmpSpeedValue_1 = _cursor.getDouble(_cursorIndexOfSpeedValue_1);
            final SpeedUnit _tmpSpeedUnit_1;
            final String _tmp_7;
            if (_cursor.isNull(_cursorIndexOfSpeedUnit_1)) {
              _tmp_7 = null;
            } else {
              _tmp_7 = _cursor.getString(_cursorIndexOfSpeedUnit_1);
            }
            _tmpSpeedUnit_1 = Converters.INSTANCE.stringToSpeedUnit(_tmp_7);
            _tmpMaxSpeed = new SpeedDto(_tmpSpeedValue_1, _tmpSpeedUnit_1);
          }
          final AccelerationDto _tmpMaxAcceleration;
          // Max acceleration uses the last pair of columns. It is decided by the same
          // either-column-present rule as the other pairs.
          if (_cursor.isNull(_cursorIndexOfValue_3) && _cursor.isNull(_cursorIndexOfUnit_3)) {
            _tmpMaxAcceleration = null;
          } else {
            final double _tmpValue_3;
            _tmpValue_3 = _cursor.getDouble(_cursorIndexOfValue_3);
            final AccelerationUnit _tmpUnit_3;
            final String _tmp_8;
            if (_cursor.isNull(_cursorIndexOfUnit_3)) {
              _tmp_8 = null;
            } else {
              _tmp_8 = _cursor.getString(_cursorIndexOfUnit_3);
            }
            _tmpUnit_3 = Converters.INSTANCE.stringToAccelerationUnit(_tmp_8);
            _tmpMaxAcceleration = new AccelerationDto(_tmpValue_3, _tmpUnit_3);
          }
          // Constructor argument order differs from column order: distance, duration and moving
          // time come first, then the two lean angles, then average speed, max speed and max
          // acceleration.
          _tmpRideSummary = new RideSummaryDto(_tmpTotalDistance, _tmpTotalDuration, _tmpTotalMovingTime, _tmpMinLeanAngle, _tmpMaxLeanAngle, _tmpAverageSpeed, _tmpMaxSpeed, _tmpMaxAcceleration);
        }
        // The id is not a constructor argument, so it is set afterwards from the key column.
        _item_1 = new BreadcrumbTrailDto(_tmpBreadcrumbIds, _tmpSourceType, _tmpIsPaused, _tmpRideSummary);
        _item_1.setId(_cursor.getLong(_cursorIndexOfId));
        _result.add(_item_1);
      }
      // Returning inside try still runs the finally block, so the cursor and statement are freed
      // on both normal and failing paths.
      return _result;
    } finally {
      _cursor.close();
      // The cursor is closed before the statement is released, so the pooled query goes back only
      // after nothing reads from it.
      _statement.release();
    }
  }

  @Override
  public void updateAll(List<BreadcrumbTrailDto> trailList) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handleMultiple binds and runs the UPDATE once per element. The affected-row count it
      // returns is not used here.
      __updateAdapterOfBreadcrumbTrailDto.handleMultiple(trailList);
      // Success is marked only after the whole batch has run. The commit itself happens in
      // endTransaction.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<BreadcrumbTrailDto> getAll() {
    final String _sql = "SELECT * FROM BreadcrumbTrail ORDER BY breadcrumbTrailId DESC";
    // The SQL has no parameters, so the statement is acquired with an argument count of zero.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfBreadcrumbIds = CursorUtil.getColumnIndexOrThrow(_cursor, "breadcrumbIds");
      final int _cursorIndexOfSourceType = CursorUtil.getColumnIndexOrThrow(_cursor, "sourceType");
      final int _cursorIndexOfIsPaused = CursorUtil.getColumnIndexOrThrow(_cursor, "isPaused");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "breadcrumbTrailId");
      final int _cursorIndexOfMinLeanAngle = CursorUtil.getColumnIndexOrThrow(_cursor, "ride_summary_min_lean_angle");
      final int _cursorIndexOfMaxLeanAngle = CursorUtil.getColumnIndexOrThrow(_cursor, "ride_summary_max_lean_angle");
      final int _cursorIndexOfValue = CursorUtil.getColumnIndexOrThrow(_cursor, "ride_summary_total_distance_distanceValue");
      final int _cursorIndexOfUnit = CursorUtil.getColumnIndexOrThrow(_cursor, "ride_summary_total_distance_lengthUnit");
      final int _cursorIndexOfValue_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "ride_summary_total_duration_durationValue");
      final int _cursorIndexOfUnit_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "ride_summary_total_duration_timeUnit");
      final int _cursorIndexOfValue_2 = CursorUtil.getColumnIndexOrThrow(_cursor, "ride_summary_total_moving_time_durationValue");
      final int _cursorIndexOfUnit_2 = CursorUtil.getColumnIndexOrThrow(_cursor, "ride_summary_total_moving_time_timeUnit");
      final int _cursorIndexOfSpeedValue = CursorUtil.getColumnIndexOrThrow(_cursor, "ride_summary_avg_speed_speedValue");
      final int _cursorIndexOfSpeedUnit = CursorUtil.getColumnIndexOrThrow(_cursor, "ride_summary_avg_speed_speedUnit");
      final int _cursorIndexOfSpeedValue_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "ride_summary_max_speed_speedValue");
      final int _cursorIndexOfSpeedUnit_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "ride_summary_max_speed_speedUnit");
      final int _cursorIndexOfValue_3 = CursorUtil.getColumnIndexOrThrow(_cursor, "ride_summary_max_acceleration_accelerationValue");
      final int _cursorIndexOfUnit_3 = CursorUtil.getColumnIndexOrThrow(_cursor, "ride_summary_max_acceleration_accelerationUnit");
      // Presized from the row count, as in getByIds; each pass of the loop appends exactly one
      // DTO.
      final List<BreadcrumbTrailDto> _result = new ArrayList<BreadcrumbTrailDto>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final BreadcrumbTrailDto _item;
        final List<Long> _tmpBreadcrumbIds;
        final String _tmp;
        if (_cursor.isNull(_cursorIndexOfBreadcrumbIds)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfBreadcrumbIds);
        }
        _tmpBreadcrumbIds = Converters.INSTANCE.stringToBreadcrumbIds(_tmp);
        final SourceType _tmpSourceType;
        final String _tmp_1;
        if (_cursor.isNull(_cursorIndexOfSourceType)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getString(_cursorIndexOfSourceType);
        }
        _tmpSourceType = Converters.INSTANCE.stringToSourceType(_tmp_1);
        final boolean _tmpIsPaused;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfIsPaused);
        _tmpIsPaused = _tmp_2 != 0;
        final RideSummaryDto _tmpRideSummary;
        // The same all-NULL rule as in getByIds decides whether this row has a summary.
        if (_cursor.isNull(_cursorIndexOfMinLeanAngle) && _cursor.isNull(_cursorIndexOfMaxLeanAngle) && _cursor.isNull(_cursorIndexOfValue) && _cursor.isNull(_cursorIndexOfUnit) && _cursor.isNull(_cursorIndexOfValue_1) && _cursor.isNull(_cursorIndexOfUnit_1) && _cursor.isNull(_cursorIndexOfValue_2) && _cursor.isNull(_cursorIndexOfUnit_2) && _cursor.isNull(_cursorIndexOfSpeedValue) && _cursor.isNull(_cursorIndexOfSpeedUnit) && _cursor.isNull(_cursorIndexOfSpeedValue_1) && _cursor.isNull(_cursorIndexOfSpeedUnit_1) && _cursor.isNull(_cursorIndexOfValue_3) && _cursor.isNull(_cursorIndexOfUnit_3)) {
          _tmpRideSummary = null;
        } else {
          final Float _tmpMinLeanAngle;
          if (_cursor.isNull(_cursorIndexOfMinLeanAngle)) {
            _tmpMinLeanAngle = null;
          } else {
            _tmpMinLeanAngle = _cursor.getFloat(_cursorIndexOfMinLeanAngle);
          }
          final Float _tmpMaxLeanAngle;
          if (_cursor.isNull(_cursorIndexOfMaxLeanAngle)) {
            _tmpMaxLeanAngle = null;
          } else {
            _tmpMaxLeanAngle = _cursor.getFloat(_cursorIndexOfMaxLeanAngle);
          }
          final DistanceDto _tmpTotalDistance;
          if (_cursor.isNull(_cursorIndexOfValue) && _cursor.isNull(_cursorIndexOfUnit)) {
            _tmpTotalDistance = null;
          } else {
            final double _tmpValue;
            _tmpValue = _cursor.getDouble(_cursorIndexOfValue);
            final LengthUnit _tmpUnit;
            final String _tmp_3;
            if (_cursor.isNull(_cursorIndexOfUnit)) {
              _tmp_3 = null;
            } else {
              _tmp_3 = _cursor.getString(_cursorIndexOfUnit);
            }
            _tmpUnit = Converters.INSTANCE.stringToLengthUnit(_tmp_3);
            _tmpTotalDistance = new DistanceDto(_tmpValue, _tmpUnit);
          }
          final DurationDto _tmpTotalDuration;
          if (_cursor.isNull(_cursorIndexOfValue_1) && _cursor.isNull(_cursorIndexOfUnit_1)) {
            _tmpTotalDuration = null;
          } else {
            final long _tmpValue_1;
            _tmpValue_1 = _cursor.getLong(_cursorIndexOfValue_1);
            final TimeUnit _tmpUnit_1;
            final String _tmp_4;
            if (_cursor.isNull(_cursorIndexOfUnit_1)) {
              _tmp_4 = null;
            } else {
              _tmp_4 = _cursor.getString(_cursorIndexOfUnit_1);
            }
            _tmpUnit_1 = Converters.INSTANCE.stringToTimeUnit(_tmp_4);
            _tmpTotalDuration = new DurationDto(_tmpValue_1, _tmpUnit_1);
          }
          final DurationDto _tmpTotalMovingTime;
          if (_cursor.isNull(_cursorIndexOfValue_2) && _cursor.isNull(_cursorIndexOfUnit_2)) {
            _tmpTotalMovingTime = null;
          } else {
            final long _tmpValue_2;
            _tmpValue_2 = _cursor.getLong(_cursorIndexOfValue_2);
            final TimeUnit _tmpUnit_2;
            final String _tmp_5;
            if (_cursor.isNull(_cursorIndexOfUnit_2)) {
              _tmp_5 = null;
            } else {
              _tmp_5 = _cursor.getString(_cursorIndexOfUnit_2);
            }
            _tmpUnit_2 = Converters.INSTANCE.stringToTimeUnit(_tmp_5);
            _tmpTotalMovingTime = new DurationDto(_tmpValue_2, _tmpUnit_2);
          }
          final SpeedDto _tmpAverageSpeed;
          if (_cursor.isNull(_cursorIndexOfSpeedValue) && _cursor.isNull(_cursorIndexOfSpeedUnit)) {
            _tmpAverageSpeed = null;
          } else {
            final double _tmpSpeedValue;
            _tmpSpeedValue = _cursor.getDouble(_cursorIndexOfSpeedValue);
            final SpeedUnit _tmpSpeedUnit;
            final String _tmp_6;
            if (_cursor.isNull(_cursorIndexOfSpeedUnit)) {
              _tmp_6 = null;
            } else {
              _tmp_6 = _cursor.getString(_cursorIndexOfSpeedUnit);
            }
            _tmpSpeedUnit = Converters.INSTANCE.stringToSpeedUnit(_tmp_6);
            _tmpAverageSpeed = new SpeedDto(_tmpSpeedValue, _tmpSpeedUnit);
          }
          final SpeedDto _tmpMaxSpeed;
          if (_cursor.isNull(_cursorIndexOfSpeedValue_1) && _cursor.isNull(_cursorIndexOfSpeedUnit_1)) {
            _tmpMaxSpeed = null;
          } else {
            final double _tmpSpeedValue_1;
            _tmpSpeedValue_1 = _cursor.getDouble(_cursorIndexOfSpeedValue_1);
            final SpeedUnit _tmpSpeedUnit_1;
            final String _tmp_7;
            if (_cursor.isNull(_cursorIndexOfSpeedUnit_1)) {
              _tmp_7 = null;
            } else {
              _tmp_7 = _cursor.getString(_cursorIndexOfSpeedUnit_1);
            }
            _tmpSpeedUnit_1 = Converters.INSTANCE.stringToSpeedUnit(_tmp_7);
            _tmpMaxSpeed = new SpeedDto(_tmpSpeedValue_1, _tmpSpeedUnit_1);
          }
          final AccelerationDto _tmpMaxAcceleration;
          if (_cursor.isNull(_cursorIndexOfValue_3) && _cursor.isNull(_cursorIndexOfUnit_3)) {
            _tmpMaxAcceleration = null;
          } else {
            final double _tmpValue_3;
            _tmpValue_3 = _cursor.getDouble(_cursorIndexOfValue_3);
            final AccelerationUnit _tmpUnit_3;
            final String _tmp_8;
            if (_cursor.isNull(_cursorIndexOfUnit_3)) {
              _tmp_8 = null;
            } else {
              _tmp_8 = _cursor.getString(_cursorIndexOfUnit_3);
            }
            _tmpUnit_3 = Converters.INSTANCE.stringToAccelerationUnit(_tmp_8);
            _tmpMaxAcceleration = new AccelerationDto(_tmpValue_3, _tmpUnit_3);
          }
          _tmpRideSummary = new RideSummaryDto(_tmpTotalDistance, _tmpTotalDuration, _tmpTotalMovingTime, _tmpMinLeanAngle, _tmpMaxLeanAngle, _tmpAverageSpeed, _tmpMaxSpeed, _tmpMaxAcceleration);
        }
        _item = new BreadcrumbTrailDto(_tmpBreadcrumbIds, _tmpSourceType, _tmpIsPaused, _tmpRideSummary);
        // The key is set after construction, as in getByIds, because the DTO constructor does not
        // take it.
        _item.setId(_cursor.getLong(_cursorIndexOfId));
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public BreadcrumbTrailDto getLastPaused() {
    // Rows written with isPaused false hold 0 and never match '1'. Ordering by key descending with
    // LIMIT 1 picks the highest key among the matching rows.
    final String _sql = "SELECT * FROM BreadcrumbTrail WHERE isPaused = '1' ORDER BY breadcrumbTrailId DESC LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfBreadcrumbIds = CursorUtil.getColumnIndexOrThrow(_cursor, "breadcrumbIds");
      final int _cursorIndexOfSourceType = CursorUtil.getColumnIndexOrThrow(_cursor, "sourceType");
      final int _cursorIndexOfIsPaused = CursorUtil.getColumnIndexOrThrow(_cursor, "isPaused");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "breadcrumbTrailId");
      final int _cursorIndexOfMinLeanAngle = CursorUtil.getColumnIndexOrThrow(_cursor, "ride_summary_min_lean_angle");
      final int _cursorIndexOfMaxLeanAngle = CursorUtil.getColumnIndexOrThrow(_cursor, "ride_summary_max_lean_angle");
      final int _cursorIndexOfValue = CursorUtil.getColumnIndexOrThrow(_cursor, "ride_summary_total_distance_distanceValue");
      final int _cursorIndexOfUnit = CursorUtil.getColumnIndexOrThrow(_cursor, "ride_summary_total_distance_lengthUnit");
      final int _cursorIndexOfValue_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "ride_summary_total_duration_durationValue");
      final int _cursorIndexOfUnit_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "ride_summary_total_duration_timeUnit");
      final int _cursorIndexOfValue_2 = CursorUtil.getColumnIndexOrThrow(_cursor, "ride_summary_total_moving_time_durationValue");
      final int _cursorIndexOfUnit_2 = CursorUtil.getColumnIndexOrThrow(_cursor, "ride_summary_total_moving_time_timeUnit");
      final int _cursorIndexOfSpeedValue = CursorUtil.getColumnIndexOrThrow(_cursor, "ride_summary_avg_speed_speedValue");
      final int _cursorIndexOfSpeedUnit = CursorUtil.getColumnIndexOrThrow(_cursor, "ride_summary_avg_speed_speedUnit");
      final int _cursorIndexOfSpeedValue_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "ride_summary_max_speed_speedValue");
      final int _cursorIndexOfSpeedUnit_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "ride_summary_max_speed_speedUnit");
      final int _cursorIndexOfValue_3 = CursorUtil.getColumnIndexOrThrow(_cursor, "ride_summary_max_acceleration_accelerationValue");
      final int _cursorIndexOfUnit_3 = CursorUtil.getColumnIndexOrThrow(_cursor, "ride_summary_max_acceleration_accelerationUnit");
      final BreadcrumbTrailDto _result;
      // moveToFirst is false for an empty result, which yields null instead of an exception.
      if(_cursor.moveToFirst()) {
        final List<Long> _tmpBreadcrumbIds;
        final String _tmp;
        if (_cursor.isNull(_cursorIndexOfBreadcrumbIds)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfBreadcrumbIds);
        }
        _tmpBreadcrumbIds = Converters.INSTANCE.stringToBreadcrumbIds(_tmp);
        final SourceType _tmpSourceType;
        final String _tmp_1;
        if (_cursor.isNull(_cursorIndexOfSourceType)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getString(_cursorIndexOfSourceType);
        }
        _tmpSourceType = Converters.INSTANCE.stringToSourceType(_tmp_1);
        final boolean _tmpIsPaused;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfIsPaused);
        _tmpIsPaused = _tmp_2 != 0;
        final RideSummaryDto _tmpRideSummary;
        if (_cursor.isNull(_cursorIndexOfMinLeanAngle) && _cursor.isNull(_cursorIndexOfMaxLeanAngle) && _cursor.isNull(_cursorIndexOfValue) && _cursor.isNull(_cursorIndexOfUnit) && _cursor.isNull(_cursorIndexOfValue_1) && _cursor.isNull(_cursorIndexOfUnit_1) && _cursor.isNull(_cursorIndexOfValue_2) && _cursor.isNull(_cursorIndexOfUnit_2) && _cursor.isNull(_cursorIndexOfSpeedValue) && _cursor.isNull(_cursorIndexOfSpeedUnit) && _cursor.isNull(_cursorIndexOfSpeedValue_1) && _cursor.isNull(_cursorIndexOfSpeedUnit_1) && _cursor.isNull(_cursorIndexOfValue_3) && _cursor.isNull(_cursorIndexOfUnit_3)) {
          _tmpRideSummary = null;
        } else {
          final Float _tmpMinLeanAngle;
          if (_cursor.isNull(_cursorIndexOfMinLeanAngle)) {
            _tmpMinLeanAngle = null;
          } else {
            _tmpMinLeanAngle = _cursor.getFloat(_cursorIndexOfMinLeanAngle);
          }
          final Float _tmpMaxLeanAngle;
          if (_cursor.isNull(_cursorIndexOfMaxLeanAngle)) {
            _tmpMaxLeanAngle = null;
          } else {
            _tmpMaxLeanAngle = _cursor.getFloat(_cursorIndexOfMaxLeanAngle);
          }
          final DistanceDto _tmpTotalDistance;
          if (_cursor.isNull(_cursorIndexOfValue) && _cursor.isNull(_cursorIndexOfUnit)) {
            _tmpTotalDistance = null;
          } else {
            final double _tmpValue;
            _tmpValue = _cursor.getDouble(_cursorIndexOfValue);
            final LengthUnit _tmpUnit;
            final String _tmp_3;
            if (_cursor.isNull(_cursorIndexOfUnit)) {
              _tmp_3 = null;
            } else {
              _tmp_3 = _cursor.getString(_cursorIndexOfUnit);
            }
            _tmpUnit = Converters.INSTANCE.stringToLengthUnit(_tmp_3);
            _tmpTotalDistance = new DistanceDto(_tmpValue, _tmpUnit);
          }
          final DurationDto _tmpTotalDuration;
          if (_cursor.isNull(_cursorIndexOfValue_1) && _cursor.isNull(_cursorIndexOfUnit_1)) {
            _tmpTotalDuration = null;
          } else {
            final long _tmpValue_1;
            _tmpValue_1 = _cursor.getLong(_cursorIndexOfValue_1);
            final TimeUnit _tmpUnit_1;
            final String _tmp_4;
            if (_cursor.isNull(_cursorIndexOfUnit_1)) {
              _tmp_4 = null;
            } else {
              _tmp_4 = _cursor.getString(_cursorIndexOfUnit_1);
            }
            _tmpUnit_1 = Converters.INSTANCE.stringToTimeUnit(_tmp_4);
            _tmpTotalDuration = new DurationDto(_tmpValue_1, _tmpUnit_1);
          }
          final DurationDto _tmpTotalMovingTime;
          if (_cursor.isNull(_cursorIndexOfValue_2) && _cursor.isNull(_cursorIndexOfUnit_2)) {
            _tmpTotalMovingTime = null;
          } else {
            final long _tmpValue_2;
            _tmpValue_2 = _cursor.getLong(_cursorIndexOfValue_2);
            final TimeUnit _tmpUnit_2;
            final String _tmp_5;
            if (_cursor.isNull(_cursorIndexOfUnit_2)) {
              _tmp_5 = null;
            } else {
              _tmp_5 = _cursor.getString(_cursorIndexOfUnit_2);
            }
            _tmpUnit_2 = Converters.INSTANCE.stringToTimeUnit(_tmp_5);
            _tmpTotalMovingTime = new DurationDto(_tmpValue_2, _tmpUnit_2);
          }
          final SpeedDto _tmpAverageSpeed;
          if (_cursor.isNull(_cursorIndexOfSpeedValue) && _cursor.isNull(_cursorIndexOfSpeedUnit)) {
            _tmpAverageSpeed = null;
          } else {
            final double _tmpSpeedValue;
            _tmpSpeedValue = _cursor.getDouble(_cursorIndexOfSpeedValue);
            final SpeedUnit _tmpSpeedUnit;
            final String _tmp_6;
            if (_cursor.isNull(_cursorIndexOfSpeedUnit)) {
              _tmp_6 = null;
            } else {
              _tmp_6 = _cursor.getString(_cursorIndexOfSpeedUnit);
            }
            _tmpSpeedUnit = Converters.INSTANCE.stringToSpeedUnit(_tmp_6);
            _tmpAverageSpeed = new SpeedDto(_tmpSpeedValue, _tmpSpeedUnit);
          }
          final SpeedDto _tmpMaxSpeed;
          if (_cursor.isNull(_cursorIndexOfSpeedValue_1) && _cursor.isNull(_cursorIndexOfSpeedUnit_1)) {
            _tmpMaxSpeed = null;
          } else {
            final double _tmpSpeedValue_1;
            _tmpSpeedValue_1 = _cursor.getDouble(_cursorIndexOfSpeedValue_1);
            final SpeedUnit _tmpSpeedUnit_1;
            final String _tmp_7;
            if (_cursor.isNull(_cursorIndexOfSpeedUnit_1)) {
              _tmp_7 = null;
            } else {
              _tmp_7 = _cursor.getString(_cursorIndexOfSpeedUnit_1);
            }
            _tmpSpeedUnit_1 = Converters.INSTANCE.stringToSpeedUnit(_tmp_7);
            _tmpMaxSpeed = new SpeedDto(_tmpSpeedValue_1, _tmpSpeedUnit_1);
          }
          final AccelerationDto _tmpMaxAcceleration;
          if (_cursor.isNull(_cursorIndexOfValue_3) && _cursor.isNull(_cursorIndexOfUnit_3)) {
            _tmpMaxAcceleration = null;
          } else {
            final double _tmpValue_3;
            _tmpValue_3 = _cursor.getDouble(_cursorIndexOfValue_3);
            final AccelerationUnit _tmpUnit_3;
            final String _tmp_8;
            if (_cursor.isNull(_cursorIndexOfUnit_3)) {
              _tmp_8 = null;
            } else {
              _tmp_8 = _cursor.getString(_cursorIndexOfUnit_3);
            }
            _tmpUnit_3 = Converters.INSTANCE.stringToAccelerationUnit(_tmp_8);
            _tmpMaxAcceleration = new AccelerationDto(_tmpValue_3, _tmpUnit_3);
          }
          _tmpRideSummary = new RideSummaryDto(_tmpTotalDistance, _tmpTotalDuration, _tmpTotalMovingTime, _tmpMinLeanAngle, _tmpMaxLeanAngle, _tmpAverageSpeed, _tmpMaxSpeed, _tmpMaxAcceleration);
        }
        _result = new BreadcrumbTrailDto(_tmpBreadcrumbIds, _tmpSourceType, _tmpIsPaused, _tmpRideSummary);
        // The key comes from its own column after construction, as in the list readers.
        _result.setId(_cursor.getLong(_cursorIndexOfId));
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      // Released in finally here too, including when no row was found.
      _statement.release();
    }
  }

  @Override
  public List<Long> insertAll(List<BreadcrumbTrailDto> trailList) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The ids are the row ids SQLite reports for each insert. This method does not write them
      // back into the DTOs, so callers holding unsaved DTOs still see id 0 there.
      final List<Long> _result = __insertionAdapterOfBreadcrumbTrailDto.insertAndReturnIdsList(trailList);
      __db.setTransactionSuccessful();
      // Returning from inside try still runs endTransaction in finally, which commits because
      // success was marked first.
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll(List<? extends BreadcrumbTrailDto> trailList) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // One DELETE runs per element. The count of deleted rows is not returned to the caller.
      __deletionAdapterOfBreadcrumbTrailDto.handleMultiple(trailList);
      __db.setTransactionSuccessful();
    } finally {
      // Always runs, committing when success was marked and rolling the batch back otherwise.
      __db.endTransaction();
    }
  }
}
