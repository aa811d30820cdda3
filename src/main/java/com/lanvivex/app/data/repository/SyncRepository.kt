/*
 * Runs a three-phase sync between the local queue and the server and reports progress as a cold
 * Flow of SyncProgress values. Queued readings are pushed first: "delete_today" entries one call
 * at a time, the rest in one bulk request. Then the customer table is replaced from the server.
 * Last, billing settings and the stamp image are refreshed. A failure in either of the first two
 * phases emits Failed and stops the flow. A failure in the last phase is swallowed. A shared mutex
 * keeps two collections from syncing at the same time.
 */
package com.lanvivex.app.data.repository

import android.content.Context
import com.lanvivex.app.data.local.TokenStore
import com.lanvivex.app.data.local.dao.CustomerDao
import com.lanvivex.app.data.local.dao.PendingReadingDao
import com.lanvivex.app.data.local.entity.CustomerEntity
import com.lanvivex.app.data.remote.api.LanvivexApi
import com.lanvivex.app.data.remote.dto.BulkReadingItem
import com.lanvivex.app.data.remote.dto.BulkReadingRequest
import com.lanvivex.app.domain.model.BillingSettings
import dagger.hilt.android.qualifiers.ApplicationContext
import java.io.File
import java.io.FileOutputStream
import java.net.URL
import java.time.Instant
import java.time.ZoneOffset
import java.time.format.DateTimeFormatter
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.sync.Mutex
import com.lanvivex.app.data.local.NetworkMonitor

/**
 * Singleton, so every caller shares the one syncMutex and a second sync started anywhere is
 * refused.
 */
@Singleton
class SyncRepository @Inject constructor(
    private val api: LanvivexApi,
    private val customerDao: CustomerDao,
    private val pendingReadingDao: PendingReadingDao,
    private val tokenStore: TokenStore,
    private val networkMonitor: NetworkMonitor,
    @ApplicationContext private val context: Context,
) {
    /**
     * Held for the whole body of one collection and released in the finally block.
     */
    private val syncMutex = Mutex()

    fun sync(): Flow<SyncProgress> = flow {
        // tryLock does not wait, so a second collector gets Failed at once. This check sits
        // outside the try so that it never unlocks a lock it did not take.
        if (!syncMutex.tryLock()) {
            emit(SyncProgress.Failed("Sinhronizacija je vec u toku"))
            return@flow
        }
        try {
            // Phase 1: Upload unsaved readings + process pending deletions
            val allPending = pendingReadingDao.getAllPending()
            // Deletions and new readings come from the same queue and are told apart only by their
            // operation string.
            val deletes = allPending.filter { it.operation == "delete_today" }
            val newReadings = allPending.filter { it.operation != "delete_today" }
            val totalPending = allPending.size

            emit(SyncProgress.UploadingReadings(0, totalPending))

            // Process deletions: call API, remove from local queue on success
            for (del in deletes) {
                try {
                    api.deleteTodayReadings(del.customerId)
                    pendingReadingDao.deleteById(del.id)
                } catch (e: Exception) {
                    pendingReadingDao.markFailed(del.id, e.message)
                    emit(SyncProgress.Failed("Sinhronizacija prekinuta -- pokusajte ponovo"))
                    return@flow
                }
            }

            if (newReadings.isNotEmpty()) {
                // The position of each item in this list is the index the server echoes back in
                // the results, so the order must match newReadings.
                val items = newReadings.map { entity ->
                    BulkReadingItem(
                        entity.customerId,
                        entity.value,
                        entity.source,
                        null,
                        Instant.ofEpochMilli(entity.createdAt)
                            .atOffset(ZoneOffset.UTC)
                            .format(DateTimeFormatter.ISO_OFFSET_DATE_TIME),
                    )
                }

                try {
                    val response = api.submitBulkReadings(BulkReadingRequest(items))

                    // Per-item processing
                    response.results.forEach { result ->
                        val entity = newReadings.getOrNull(result.index) ?: return@forEach
                        if (result.status == "success") {
                            // Delete photo after successful sync
                            entity.photoPath?.let { path ->
                                try {
                                    File(path).delete()
                                } catch (e: Exception) {
                                    // Photo cleanup failure is ignored.
                                }
                            }
                            // The photo is removed before the row, so a failed file delete still
                            // lets the row go.
                            pendingReadingDao.deleteById(entity.id)
                        } else {
                            // Rows that fail are not deleted here, so they stay in the queue for
                            // the next sync.
                            pendingReadingDao.markFailed(entity.id, result.error)
                        }
                    }
                } catch (error: Exception) {
                    // A failure of the whole request marks every new reading with the same error
                    // message.
                    newReadings.forEach { entity ->
                        pendingReadingDao.markFailed(entity.id, error.message)
                    }
                    emit(SyncProgress.Failed("Sinhronizacija prekinuta -- pokusajte ponovo"))
                    return@flow
                }
            }

            emit(SyncProgress.UploadingReadings(totalPending, totalPending))

            // Phase 2: Re-sync customers
            emit(SyncProgress.DownloadingCustomers(0, 0))
            // Declared outside the try so it can be used after it. Every catch path returns, so
            // entities is surely assigned when it is read.
            val entities: List<CustomerEntity>
            try {
                val remoteCustomers = api.getCustomers()

                // Every customer is stored with status "aktivan". The last reading value and date
                // come from latestReading, or null when there is none.
                entities = remoteCustomers.map { dto ->
                    CustomerEntity(
                        id = dto.id,
                        ime = dto.ime,
                        prezime = dto.prezime,
                        adresa = dto.adresa,
                        telefon = dto.telefon,
                        status = "aktivan",
                        lastReadingValue = dto.latestReading?.value,
                        lastReadingDate = dto.latestReading?.createdAt,
                    )
                }
                customerDao.replaceAll(entities)
            } catch (e: Exception) {
                emit(SyncProgress.Failed("Sinhronizacija prekinuta -- pokusajte ponovo"))
                return@flow
            }
            emit(SyncProgress.DownloadingCustomers(entities.size, entities.size))

            // Phase 3: Refresh vodovod billing settings.
            try {
                val v = api.getUser().vodovod
                // If the user has no vodovod, no settings are written and whatever was stored
                // before is kept.
                if (v != null) {
                    tokenStore.saveBillingSettings(
                        BillingSettings(
                            vodovodName = v.name,
                            vodovodAddress = v.address,
                            pricePerM3 = v.pricePerM3,
                            fixedFee = v.fixedFee,
                            vatEnabled = v.vatEnabled,
                            vatRate = v.vatRate,
                            stampUrl = v.stampUrl,
                        )
                    )
                }
            } catch (e: Exception) {
                // Billing refresh failure does not abort the sync.
            }

            // Download stamp image to internal storage if no local copy exists.
            // Stamp failure does not abort the sync.
            try {
                // Read back from the store rather than from phase 3, so a URL saved by an earlier
                // sync is still used if this refresh failed.
                val settings = tokenStore.getBillingSettings()
                val stampUrl = settings?.stampUrl
                if (stampUrl != null) {
                    val existingPath = tokenStore.getStampLocalPath()
                    // A stamp path already saved is reused while its file exists. A download
                    // happens only when no path is saved or the file is gone.
                    val needsDownload = existingPath == null ||
                            !File(existingPath).exists()
                    if (needsDownload) {
                        // Always written to the fixed name stamp.png in app-private storage,
                        // replacing any earlier file.
                        val dest = File(context.filesDir, "stamp.png")
                        URL(stampUrl).openStream().use { input ->
                            FileOutputStream(dest).use { output -> input.copyTo(output) }
                        }
                        tokenStore.saveStampLocalPath(dest.absolutePath)
                    }
                }
            } catch (e: Exception) {
                // Ignored; the stamp is retried on the next sync.
            }

            // Reached only when phases 1 and 2 both succeeded. Phase 3 failures do not block it.
            tokenStore.saveLastSyncTime(System.currentTimeMillis())
            emit(SyncProgress.Complete)
        } finally {
            syncMutex.unlock()
        }
    }
}
