/*
 * Defines the Room row for the customers table, keyed by an id the caller supplies rather than one
 * Room generates.
 */
package com.lanvivex.app.data.local.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Today's reading value and date default to null, so a row can be built without them.
 */
@Entity(tableName = "customers")
data class CustomerEntity(
    @PrimaryKey val id: Long,
    val ime: String,
    val prezime: String,
    val adresa: String,
    val telefon: String?,
    val status: String,
    val lastReadingValue: Long?,
    val lastReadingDate: String?,
    val todayReadingValue: Long? = null,
    val todayReadingDate: String? = null
)
