package com.bosch.softtec.components.theseus.persistance

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import app.dao.BreadcrumbDao
import app.dao.BreadcrumbTrailDao
import app.dao.VehicleDataDao
import app.database.Converters
import app.database.RideSummaryMigrations
import app.dto.BreadcrumbDto
import app.dto.BreadcrumbTrailDto
import app.dto.VehicleDataDto
import app.persistence.dao.TripDao

/**
 * The trail store: trails, their breadcrumbs and the vehicle data of each breadcrumb. Room builds
 * TheseusDatabase_Impl from this class.
 */
@Database(entities = [BreadcrumbTrailDto::class, BreadcrumbDto::class, VehicleDataDto::class], version = 2)
@TypeConverters(Converters::class)
abstract class TheseusDatabase : RoomDatabase() {

    abstract fun breadcrumbTrailDao(): BreadcrumbTrailDao

    abstract fun breadcrumbDao(): BreadcrumbDao

    abstract fun vehicleDataDao(): VehicleDataDao

    fun tripDao(): TripDao = TripDao(this)

    companion object {
        private const val DATABASE_NAME = "theseus.db"

        @Volatile
        private var instance: TheseusDatabase? = null

        /**
         * One database per process. Screens read trails on the main thread, so main-thread
         * queries are allowed.
         */
        fun getInstance(context: Context): TheseusDatabase =
            instance ?: synchronized(this) {
                instance ?: Room.databaseBuilder(context.applicationContext, TheseusDatabase::class.java, DATABASE_NAME)
                    .addMigrations(RideSummaryMigrations.getMigration())
                    .allowMainThreadQueries()
                    .build()
                    .also { instance = it }
            }
    }
}
