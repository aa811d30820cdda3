/*
 * Models sync status as a closed set: counted upload and download phases, a completion marker and
 * a failure message.
 */
package com.lanvivex.app.data.repository

sealed class SyncProgress {
    data class UploadingReadings(val current: Int, val total: Int) : SyncProgress()
    data class DownloadingCustomers(val current: Int, val total: Int) : SyncProgress()
    data object Complete : SyncProgress()
    data class Failed(val message: String) : SyncProgress()
}
