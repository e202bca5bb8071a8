/*
 * Batch writes and id lookups for VehicleDataDto rows; Room builds the SQL for each method from
 * its annotation.
 */
package app.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Update
import app.dto.VehicleDataDto

/**
 * Queries on the VehicleData table; VehicleDataDaoImpl implements them.
 */
@Dao
interface VehicleDataDao {
    /**
     * The returned row ids line up with vehicleData, one per element.
     */
    @Insert
    fun insert(vehicleData: List<VehicleDataDto>): List<Long>

    @Update
    fun update(vehicleData: List<VehicleDataDto>)

    @Delete
    fun delete(vehicleData: List<@JvmWildcard VehicleDataDto>)

    @Query("SELECT * FROM VehicleData WHERE vehicleDataId IN (:ids)")
    fun findByIds(ids: List<Long>): List<VehicleDataDto>
}
