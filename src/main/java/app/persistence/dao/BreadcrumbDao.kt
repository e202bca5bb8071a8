/*
 * Persists Breadcrumb objects through the database's breadcrumb queries, converting each one to a
 * DTO and handing any attached vehicleData to a MarkerDao. Vehicle data is written before the
 * breadcrumbs. updateAll sends breadcrumbs with id 0 through upsertAll so they are inserted and
 * get generated ids, and updates the rest.
 */
package app.persistence.dao

import trip.Breadcrumb
import app.dto.toDomain
import app.dto.toDto
import com.bosch.softtec.components.theseus.persistance.TheseusDatabase

class BreadcrumbDao(database: TheseusDatabase) : BaseDao<Breadcrumb>(database) {

    /**
     * A getter, so each access asks the database for its breadcrumb queries again.
     */
    private val breadcrumbQueries: app.dao.BreadcrumbDao
        get() = database.breadcrumbDao()

    /**
     * Also a getter: each access builds a new MarkerDao over the same database.
     */
    private val markerDao: MarkerDao
        get() = MarkerDao(database)

    override fun insertAll(entities: List<Breadcrumb>) {
        breadcrumbQueries.insert(entities.map(Breadcrumb::toDto))

        for (breadcrumb in entities) {
            breadcrumb.id = 0L
        }

        val vehicleDatas = entities
            .mapNotNull(Breadcrumb::vehicleData)
        markerDao.insertAll(vehicleDatas)
    }

    override fun getAllByIds(entityIds: List<Long>): List<Breadcrumb> {
        return breadcrumbQueries.findByIds(entityIds)
            .map { breadcrumbDto -> breadcrumbDto.toDomain(database) }
    }

    override fun upsertAll(entities: List<Breadcrumb>) {
        val vehicleDatas = entities
            .mapNotNull(Breadcrumb::vehicleData)
        // Only vehicle data still at id 0 is passed on, so records that already have an id are not
        // inserted again here.
        markerDao.upsertAll(vehicleDatas.filter { vehicleData -> vehicleData.id == 0L })

        val dos = entities.map(Breadcrumb::toDto)
        val ids = breadcrumbQueries.insert(dos)
        // Assumes insert returns one id per DTO in input order; a shorter list throws
        // IndexOutOfBoundsException.
        for (i in entities.indices) {
            // Example: with returned ids [7, 8] for two breadcrumbs, the first gets id 7 and the
            // second id 8.
            entities[i].id = ids[i]
        }
    }

    override fun updateAll(entities: List<Breadcrumb>) {
        val vehicleDatas = entities
            .mapNotNull(Breadcrumb::vehicleData)
        // All vehicle data goes to MarkerDao.updateAll, which inserts entries with id 0 and
        // updates the others.
        markerDao.updateAll(vehicleDatas)

        // upsertAll assigns ids before the filter below runs, so the breadcrumbs inserted here
        // also pass that filter and are updated in the same call.
        upsertAll(entities.filter { breadcrumb -> breadcrumb.id == 0L })

        val domains = entities.filter { breadcrumb -> breadcrumb.id != 0L }
        breadcrumbQueries.update(domains.map(Breadcrumb::toDto))
    }
}
