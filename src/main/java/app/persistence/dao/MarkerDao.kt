/*
 * Persists VehicleData records through the database's vehicle data queries, converting to and from
 * DTOs. upsertAll inserts a batch and copies the returned ids back onto the objects by position.
 * updateAll sends records with id 0 through upsertAll and updates the others as DTOs.
 */
package app.persistence.dao

import trip.VehicleData
import app.dao.VehicleDataDao
import app.dto.VehicleDataDto
import app.dto.toVehicleData
import app.dto.toVehicleDataDto
import com.bosch.softtec.components.theseus.persistance.TheseusDatabase

class MarkerDao(database: TheseusDatabase) : BaseDao<VehicleData>(database) {

    /**
     * Looked up from the database on every access.
     */
    private val markerQueries: VehicleDataDao
        get() = database.vehicleDataDao()

    override fun insertAll(entities: List<VehicleData>) {
        markerQueries.insert(entities.map(VehicleData::toVehicleDataDto))

        for (entity in entities) {
            entity.id = 0L
        }
    }

    override fun getAllByIds(entityIds: List<Long>): List<VehicleData> {
        return markerQueries.findByIds(entityIds)
            .map(VehicleDataDto::toVehicleData)
    }

    override fun upsertAll(entities: List<VehicleData>) {
        val dos = entities.map(VehicleData::toVehicleDataDto)
        val ids = markerQueries.insert(dos)
        // Example: ids [5, 6] for two records set the first id to 5 and the second to 6; fewer ids
        // than records throws IndexOutOfBoundsException.
        for (i in entities.indices) {
            entities[i].id = ids[i]
        }
    }

    override fun updateAll(entities: List<VehicleData>) {
        // Records given ids here then match the filter below, so they are updated right after
        // being inserted.
        upsertAll(entities.filter { data -> data.id == 0L })

        val domains = entities.filter { data -> data.id != 0L }
        markerQueries.update(domains.map(VehicleData::toVehicleDataDto))
    }
}
