/*
 * Holds the queue of readings awaiting upload. A row is inserted, set to 'uploading' while it is
 * being sent, and then either deleted by id or set to 'error' with a message. getAllPending skips
 * rows that are uploading but returns errored ones, so they are picked up again.
 */
package com.lanvivex.app.data.local.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query

import com.lanvivex.app.data.local.entity.PendingReadingEntity

import kotlinx.coroutines.flow.Flow

@Dao
interface PendingReadingDao {

    @Insert
    suspend fun insert(reading: PendingReadingEntity)

    @Query("SELECT * FROM pending_readings ORDER BY createdAt ASC")
    fun getAll(): Flow<List<PendingReadingEntity>>

    @Query("SELECT COUNT(*) FROM pending_readings")
    fun getPendingCount(): Flow<Int>

    @Query("DELETE FROM pending_readings WHERE id = :id")
    suspend fun deleteById(id: Long)

    @Query("UPDATE pending_readings SET syncStatus = 'uploading' WHERE id = :id")
    suspend fun markUploading(id: Long)

    /**
     * A null error stores a null errorMessage while still setting the status to 'error'.
     */
    @Query("UPDATE pending_readings SET syncStatus = 'error', errorMessage = :error WHERE id = :id")
    suspend fun markFailed(id: Long, error: String?)

    @Query("SELECT * FROM pending_readings WHERE syncStatus != 'uploading'")
    suspend fun getAllPending(): List<PendingReadingEntity>

    /**
     * Only rows without a photoPath are removed, so queued photo readings for that customer stay.
     */
    @Query("DELETE FROM pending_readings WHERE customerId = :customerId AND photoPath IS NULL")
    suspend fun deletePendingForCustomer(customerId: Long)

    /**
     * Each customer id appears once, however many rows are queued for it.
     */
    @Query("SELECT DISTINCT customerId FROM pending_readings")
    fun getPendingCustomerIds(): Flow<List<Long>>
}
