/*
 * Base for DAOs in which single-entity insert, lookup, upsert and update wrap the entity or id in
 * a one-element list and call the subclass's list-based method.
 */
package app.persistence.dao

import com.bosch.softtec.components.theseus.persistance.TheseusDatabase

abstract class BaseDao<T>(protected val database: TheseusDatabase) {

    fun insert(entity: T) {
        insertAll(listOf(entity))
    }

    /**
     * Returns null when no row matches the id.
     */
    fun getById(breadcrumbId: Long): T? {
        return getAllByIds(listOf(breadcrumbId)).firstOrNull()
    }

    fun upsert(entity: T) {
        upsertAll(listOf(entity))
    }

    fun update(entity: T) {
        updateAll(listOf(entity))
    }

    abstract fun insertAll(entities: List<T>)

    abstract fun getAllByIds(entityIds: List<Long>): List<T>

    abstract fun upsertAll(entities: List<T>)

    abstract fun updateAll(entities: List<T>)

    companion object
}
