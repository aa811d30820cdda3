/*
 * Immutable state of the More screen: billing details, user name, last sync time, sync status and
 * error, logout flag.
 */
package com.lanvivex.app.ui.more

data class MoreUiState(
    val vodovodName: String? = null,
    val vodovodAddress: String? = null,
    val userName: String? = null,
    val lastSyncTimeMillis: Long? = null,
    val isSyncing: Boolean = false,
    val syncError: String? = null,
    val isLoggedOut: Boolean = false,
)
