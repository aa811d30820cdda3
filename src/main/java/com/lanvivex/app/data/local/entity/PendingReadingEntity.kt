/*
 * Defines the Room row for the pending_readings table: a reading value for a customer, with its
 * source, optional photo path and a sync status.
 */
package com.lanvivex.app.data.local.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Leaving id at 0 lets Room generate the key on insert, and createdAt is read from the clock when
 * the object is constructed, not when it is inserted.
 */
@Entity(tableName = "pending_readings")
data class PendingReadingEntity(
    @PrimaryKey(autoGenerate = true) val id: Long = 0,
    val customerId: Long,
    val customerName: String,
    val value: Long,
    val source: String,
    val photoPath: String? = null,
    val createdAt: Long = System.currentTimeMillis(),
    val syncStatus: String = "pending",
    val errorMessage: String? = null,
    val operation: String = "create"
)
