/*
 * Holds the data the Home screen draws from, and turns a stored sync time in epoch milliseconds
 * into the text shown for it.
 */
package com.lanvivex.app.ui.home

import com.lanvivex.app.data.repository.SyncProgress
import java.time.Instant
import java.time.ZoneId
import java.time.format.DateTimeFormatter

data class HomeUiState(
    val vodovodName: String? = null,
    val userName: String? = null,
    val pendingCount: Int = 0,
    val lastSyncTime: Long? = null,
    val isSyncing: Boolean = false,
    val syncProgress: SyncProgress? = null,
    val syncError: String? = null,
    val totalCustomers: Int = 0,
    val readToday: Int = 0,
    val recentReadings: List<RecentReadingItem> = emptyList(),
)

data class RecentReadingItem(
    val customerId: Long,
    val customerName: String,
    val address: String,
    val value: Long,
    val isSynced: Boolean,
    val time: String,
)

/**
 * The last sync time as the Home and More screens show it.
 */
fun formatSyncTime(millis: Long?): String =
    millis?.let {
        /**
         * Formats in the device's current time zone, so 0 gives 01.01.1970 01:00 in a zone one
         * hour ahead of UTC; a null time skips this and falls to the text below.
         */
        Instant.ofEpochMilli(it).atZone(ZoneId.systemDefault()).format(DateTimeFormatter.ofPattern("dd.MM.yyyy HH:mm"))
    } ?: "Nikada"
