/*
 * Batch writes and read queries for BreadcrumbTrailDto rows, with Room turning each annotation
 * into SQL; getAll and getLastPaused sort by descending breadcrumbTrailId.
 */
package app.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Update
import app.dto.BreadcrumbTrailDto

/**
 * Queries on the BreadcrumbTrail table; BreadcrumbTrailDaoImpl implements them.
 */
@Dao
interface BreadcrumbTrailDao {
    /**
     * Returns the new row ids in the order of trailList.
     */
    @Insert
    fun insertAll(trailList: List<BreadcrumbTrailDto>): List<Long>

    @Update
    fun updateAll(trailList: List<BreadcrumbTrailDto>)

    @Delete
    fun deleteAll(trailList: List<@JvmWildcard BreadcrumbTrailDto>)

    /**
     * Ids with no row are skipped.
     */
    @Query("SELECT * FROM BreadcrumbTrail WHERE breadcrumbTrailId IN (:trailIdList)")
    fun getByIds(trailIdList: List<Long>): List<BreadcrumbTrailDto>

    @Query("SELECT * FROM BreadcrumbTrail ORDER BY breadcrumbTrailId DESC")
    fun getAll(): List<BreadcrumbTrailDto>

    /** The paused trail with the highest id, or null. */
    @Query("SELECT * FROM BreadcrumbTrail WHERE isPaused = '1' ORDER BY breadcrumbTrailId DESC LIMIT 1")
    fun getLastPaused(): BreadcrumbTrailDto?
}
