/*
 * Holds one Room migration, from schema version 1 to 2. It adds the ride summary columns to the
 * BreadcrumbTrail table, and getMigration hands it out for registration on the database builder.
 * Each column is added without NOT NULL or a default, so existing rows get NULL in every new
 * column.
 */
package app.database

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

object RideSummaryMigrations {
    /**
     * Each measured quantity is split into a value column and a unit column. For example, total
     * distance becomes ride_summary_total_distance_distanceValue REAL plus
     * ride_summary_total_distance_lengthUnit TEXT. Room checks the schema after a migration, so
     * these names and types must match what the entity declares, or opening the database fails.
     */
    private val MIGRATION_1_2 = object : Migration(1, 2) {
        override fun migrate(database: SupportSQLiteDatabase) {
            database.execSQL("ALTER TABLE BreadcrumbTrail ADD COLUMN ride_summary_min_lean_angle REAL")
            database.execSQL("ALTER TABLE BreadcrumbTrail ADD COLUMN ride_summary_max_lean_angle REAL")
            database.execSQL("ALTER TABLE BreadcrumbTrail ADD COLUMN ride_summary_total_distance_distanceValue REAL")
            database.execSQL("ALTER TABLE BreadcrumbTrail ADD COLUMN ride_summary_total_distance_lengthUnit TEXT")
            database.execSQL("ALTER TABLE BreadcrumbTrail ADD COLUMN ride_summary_total_duration_durationValue INTEGER")
            database.execSQL("ALTER TABLE BreadcrumbTrail ADD COLUMN ride_summary_total_duration_timeUnit TEXT")
            database.execSQL("ALTER TABLE BreadcrumbTrail ADD COLUMN ride_summary_total_moving_time_durationValue INTEGER")
            database.execSQL("ALTER TABLE BreadcrumbTrail ADD COLUMN ride_summary_total_moving_time_timeUnit TEXT")
            database.execSQL("ALTER TABLE BreadcrumbTrail ADD COLUMN ride_summary_avg_speed_speedValue REAL")
            database.execSQL("ALTER TABLE BreadcrumbTrail ADD COLUMN ride_summary_avg_speed_speedUnit TEXT")
            database.execSQL("ALTER TABLE BreadcrumbTrail ADD COLUMN ride_summary_max_speed_speedValue REAL")
            database.execSQL("ALTER TABLE BreadcrumbTrail ADD COLUMN ride_summary_max_speed_speedUnit TEXT")
            database.execSQL("ALTER TABLE BreadcrumbTrail ADD COLUMN ride_summary_max_acceleration_accelerationValue REAL")
            database.execSQL("ALTER TABLE BreadcrumbTrail ADD COLUMN ride_summary_max_acceleration_accelerationUnit TEXT")
        }
    }

    /**
     * Returns the same Migration instance on every call.
     */
    fun getMigration(): Migration =
        MIGRATION_1_2
}
