/*
 * Batch writes and id lookups for BreadcrumbDto rows, with Room building each SQL statement from
 * the method's annotation.
 */
package app.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Update
import app.dto.BreadcrumbDto

/**
 * Queries on the Breadcrumb table; BreadcrumbDaoImpl implements them.
 */
@Dao
interface BreadcrumbDao {
    @Insert
    fun insert(breadcrumbs: List<BreadcrumbDto>): List<Long>

    @Update
    fun update(breadcrumbs: List<BreadcrumbDto>)

    @Delete
    fun delete(breadcrumbs: List<@JvmWildcard BreadcrumbDto>)

    /**
     * Ids with no row add nothing, so the result may be shorter than ids.
     */
    @Query("SELECT * FROM Breadcrumb WHERE breadcrumbId IN (:ids)")
    fun findByIds(ids: List<Long>): List<BreadcrumbDto>
}
