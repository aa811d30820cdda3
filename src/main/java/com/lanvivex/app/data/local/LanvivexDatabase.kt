/*
 * The Room database at schema version 3 holds customers and the queue of pending readings, each
 * reached through its DAO. The companion migrations only add columns, so rows written under
 * versions 1 and 2 keep their data when stepped up one version at a time. exportSchema is off, so
 * no schema file is written.
 */
package com.lanvivex.app.data.local

import androidx.room.Database
import androidx.room.RoomDatabase
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import com.lanvivex.app.data.local.dao.CustomerDao
import com.lanvivex.app.data.local.dao.PendingReadingDao
import com.lanvivex.app.data.local.entity.CustomerEntity
import com.lanvivex.app.data.local.entity.PendingReadingEntity

@Database(entities = [CustomerEntity::class, PendingReadingEntity::class], version = 3, exportSchema = false)
abstract class LanvivexDatabase : RoomDatabase() {

    abstract fun customerDao(): CustomerDao

    abstract fun pendingReadingDao(): PendingReadingDao

    companion object {
        /** Version 2 keeps today's reading on the customer row. */
        val MIGRATION_1_2 = object : Migration(1, 2) {
            override fun migrate(db: SupportSQLiteDatabase) {
                // Both added columns are nullable, so existing customers read as having no reading
                // for today.
                db.execSQL("ALTER TABLE customers ADD COLUMN todayReadingValue INTEGER")
                db.execSQL("ALTER TABLE customers ADD COLUMN todayReadingDate TEXT")
            }
        }

        /** Version 3 queues operations other than a new reading (delete_today). */
        val MIGRATION_2_3 = object : Migration(2, 3) {
            override fun migrate(db: SupportSQLiteDatabase) {
                // A NOT NULL column added to existing rows needs the DEFAULT: readings queued
                // before version 3 become 'create' operations.
                db.execSQL("ALTER TABLE pending_readings ADD COLUMN operation TEXT NOT NULL DEFAULT 'create'")
            }
        }
    }
}
