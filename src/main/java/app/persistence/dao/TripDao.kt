/*
 * Persists Trip objects and, through a BreadcrumbDao, the breadcrumbs each trip holds. Insert,
 * upsert and update write the breadcrumbs before the trip rows. Reads map trail DTOs back to
 * domain trips using the database. updateAll sends trips with id 0 through upsertAll, which
 * inserts them and copies the generated ids back by position, and updates the rest.
 */
package app.persistence.dao

import trip.Breadcrumb
import trip.Trip
import app.dao.BreadcrumbTrailDao
import app.dto.toDomain
import app.dto.toDto
import com.bosch.softtec.components.theseus.persistance.TheseusDatabase

class TripDao(database: TheseusDatabase) : BaseDao<Trip>(database) {

    /**
     * A getter, so each access creates a new BreadcrumbDao.
     */
    private val breadcrumbDao: BreadcrumbDao
        get() = BreadcrumbDao(database)

    private val tripQueries: BreadcrumbTrailDao
        get() = database.breadcrumbTrailDao()

    fun getTrips(): List<Trip> {
        return tripQueries.getAll().map { tripDto -> tripDto.toDomain(database) }
    }

    override fun insertAll(entities: List<Trip>) {
        // The breadcrumbs of all trips are flattened into one list so that BreadcrumbDao receives
        // a single batch.
        val breadcrumbs = ArrayList<Breadcrumb>()
        for (trip in entities) {
            breadcrumbs.addAll(trip.breadcrumbs)
        }
        breadcrumbDao.insertAll(breadcrumbs)

        tripQueries.insertAll(entities.map(Trip::toDto))

        for (entity in entities) {
            entity.id = 0L
        }
    }

    override fun getAllByIds(entityIds: List<Long>): List<Trip> {
        return tripQueries.getByIds(entityIds)
            .map { tripDto -> tripDto.toDomain(database) }
    }

    override fun upsertAll(entities: List<Trip>) {
        val breadcrumbs = ArrayList<Breadcrumb>()
        for (trip in entities) {
            breadcrumbs.addAll(trip.breadcrumbs)
        }
        // Only breadcrumbs still at id 0 are inserted; breadcrumbs that already have ids are left
        // unchanged.
        breadcrumbDao.upsertAll(breadcrumbs.filter { breadcrumb -> breadcrumb.id == 0L })

        val dos = entities.map(Trip::toDto)
        val ids = tripQueries.insertAll(dos)
        for (i in entities.indices) {
            // Example: trips [a, b] with returned ids [3, 4] give a.id = 3 and b.id = 4; fewer ids
            // than trips throws IndexOutOfBoundsException.
            entities[i].id = ids[i]
        }
    }

    override fun updateAll(entities: List<Trip>) {
        val breadcrumbs = ArrayList<Breadcrumb>()
        for (trip in entities) {
            breadcrumbs.addAll(trip.breadcrumbs)
        }
        breadcrumbDao.updateAll(breadcrumbs)

        // Trips inserted here receive ids and then also pass the filter below, so they are updated
        // in the same call.
        upsertAll(entities.filter { trip -> trip.id == 0L })

        val domains = entities.filter { trip -> trip.id != 0L }
        tripQueries.updateAll(domains.map(Trip::toDto))
    }

    /**
     * Removes the trail row only: its breadcrumbs stay, so a resumed trail can keep them.
     */
    fun delete(entity: Trip) {
        tripQueries.deleteAll(listOf(entity.toDto()))
    }

    fun getLatestTrip(): Trip? {
        // Null when getLastPaused finds no trail.
        return tripQueries.getLastPaused()?.toDomain(database)
    }
}
