package app.persistence.dao

import app.domain.Breadcrumb
import app.domain.Trip
import app.dao.BreadcrumbDao2
import app.dto.toDomain
import app.dto.toDto
import com.bosch.softtec.components.theseus.persistance.TheseusDatabase

class TripDao(database: TheseusDatabase) : BaseDao<Trip>(database) {

    private val breadcrumbDao: BreadcrumbDao
        get() = database.c()

    private val tripQueries: BreadcrumbDao2
        get() = database.b()

    fun getTrips(): List<Trip> {
        return tripQueries.getAll().map { tripDto -> tripDto.toDomain(database) }
    }

    override fun insertAll(entities: List<Trip>) {
        // Breadcrumbs of all trips go into one batch, written before the trip rows.
        val breadcrumbs = ArrayList<Breadcrumb>()
        for (trip in entities) {
            breadcrumbs.addAll(trip.breadcrumbs)
        }
        breadcrumbDao.insertAll(breadcrumbs)

        tripQueries.insert(entities.map(Trip::toDto))

        for (entity in entities) {
            entity.id = 0L
        }
    }

    override fun getAllByIds(entityIds: List<Long>): List<Trip> {
        return tripQueries.getAllByIds(entityIds)
            .map { tripDto -> tripDto.toDomain(database) }
    }

    override fun upsertAll(entities: List<Trip>) {
        val breadcrumbs = ArrayList<Breadcrumb>()
        for (trip in entities) {
            breadcrumbs.addAll(trip.breadcrumbs)
        }
        // Only breadcrumbs with id 0 are upserted; those with an id are left as they are.
        breadcrumbDao.upsertAll(breadcrumbs.filter { breadcrumb -> breadcrumb.id == 0L })

        val dos = entities.map(Trip::toDto)
        // ids must align with dos index for index; three trips need three ids.
        val ids = tripQueries.upsert(dos)
        for (i in entities.indices) {
            entities[i].id = ids[i]
        }
    }

    override fun updateAll(entities: List<Trip>) {
        val breadcrumbs = ArrayList<Breadcrumb>()
        for (trip in entities) {
            breadcrumbs.addAll(trip.breadcrumbs)
        }
        // This also upserts breadcrumbs with id 0 and writes their vehicle data.
        breadcrumbDao.updateAll(breadcrumbs)

        // Trips that receive a non-zero id here also pass the next filter.
        upsertAll(entities.filter { trip -> trip.id == 0L })

        val domains = entities.filter { trip -> trip.id != 0L }
        tripQueries.update(domains.map(Trip::toDto))
    }

    fun getLatestTrip(): Trip? {
        return tripQueries.getLatest()?.toDomain(database)
    }
}
