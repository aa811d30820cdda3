/*
 * Wraps the remote API and two local DAOs so that readings can be OCR'd, submitted or deleted
 * while the local customer rows stay in step. Online calls return a Result and turn exceptions
 * into failures. The customer table is written only after the server answers. When the network
 * monitor reports offline, or a delete request fails, the work is written to the pending-reading
 * table for a later sync. Offline readings write the entered value into the customer row
 * immediately.
 */
package com.lanvivex.app.data.repository

import com.lanvivex.app.data.local.NetworkMonitor
import com.lanvivex.app.data.local.dao.CustomerDao
import com.lanvivex.app.data.local.dao.PendingReadingDao
import com.lanvivex.app.data.local.entity.PendingReadingEntity
import com.lanvivex.app.data.remote.api.LanvivexApi
import com.lanvivex.app.data.remote.dto.OcrRequest
import com.lanvivex.app.data.remote.dto.OcrResponse
import com.lanvivex.app.data.remote.dto.SubmitReadingRequest
import com.lanvivex.app.domain.model.ActiveCredit
import com.lanvivex.app.domain.model.ReadingResult
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class ReadingRepository @Inject constructor(
    private val api: LanvivexApi,
    private val pendingReadingDao: PendingReadingDao,
    private val customerDao: CustomerDao,
    private val networkMonitor: NetworkMonitor
) {
    /**
     * Any exception from the OCR call, such as a network error, becomes Result.failure instead of
     * propagating.
     */
    suspend fun sendToOcr(imageBase64: String): Result<OcrResponse> {
        return try {
            val response = api.recognizeReading(OcrRequest(imageBase64))
            Result.success(response)
        } catch (e: Exception) {
            Result.failure(e)
        }
    }

    suspend fun submitReading(
        customerId: Long,
        value: Long,
        source: String,
        ocrConfidence: Float?
    ): Result<ReadingResult> {
        return try {
            val response = api.submitReading(
                SubmitReadingRequest(customerId, value, source, ocrConfidence)
            )
            // The local row gets the value the server returned, not the value argument.
            val r = response.reading

            // Mirror the saved reading into the local DB
            customerDao.updateLastReading(customerId, r.value, nowIso())
            // Each call takes its own nowIso(), so the two timestamps can differ slightly.
            customerDao.updateTodayReading(customerId, r.value, nowIso())

            Result.success(
                ReadingResult(
                    id = r.id,
                    value = r.value,
                    previousValue = r.previousValue,
                    consumption = r.consumption,
                    warning = response.warning,
                    threshold = response.threshold,
                    previousReadingDate = r.previousReadingDate,
                    activeCredit = response.activeCredit?.let {
                        // activeCredit is mapped only when the response carries one; otherwise the
                        // result's field is null.
                        ActiveCredit(it.type, it.amount, it.remainingAmount, it.description)
                    }
                )
            )
        } catch (e: Exception) {
            Result.failure(e)
        }
    }

    /**
     * ISO_INSTANT always formats in UTC with a trailing Z, with fractional seconds only when they
     * are non-zero.
     */
    private fun nowIso(): String =
        java.time.format.DateTimeFormatter.ISO_INSTANT.format(java.time.Instant.now())

    suspend fun deleteTodayReadings(customerId: Long): Result<Unit> {
        // Always drop pending readings for this customer first.
        pendingReadingDao.deletePendingForCustomer(customerId)

        // The online flag is read once; when it is false no request is made and the delete is
        // queued.
        if (!networkMonitor.isOnline.value) {
            queueDeleteTodayLocally(customerId)
            return Result.success(Unit)
        }

        return try {
            val response = api.deleteTodayReadings(customerId)
            val prev = response.previousReading
            // A null previousReading writes nulls, clearing the customer's last reading.
            customerDao.updateLastReadingNullable(
                customerId,
                prev?.value,
                prev?.createdAt
            )
            Result.success(Unit)
        } catch (e: Exception) {
            // A failed request is also queued and reported as success, so this method never
            // returns a failure.
            queueDeleteTodayLocally(customerId)
            Result.success(Unit)
        }
    }

    // Queues a "delete today" operation to be synced later.
    private suspend fun queueDeleteTodayLocally(customerId: Long) {
        // Uses "prezime ime" from the stored customer, or "Korisnik #42" for id 42 when no row
        // exists.
        val name = customerDao.getById(customerId)?.let { "${it.prezime} ${it.ime}" }
            ?: "Korisnik #$customerId"
        // A delete carries no reading, so the value is just 0 and operation marks the entry.
        pendingReadingDao.insert(
            PendingReadingEntity(
                customerId = customerId,
                customerName = name,
                value = 0L,
                source = "manual",
                photoPath = null,
                syncStatus = "pending",
                operation = "delete_today"
            )
        )
    }

    suspend fun queueOfflineReading(
        customerId: Long,
        customerName: String,
        value: Long,
        photoPath: String?
    ) {
        // Replace any pending entry for this customer with the latest value.
        pendingReadingDao.deletePendingForCustomer(customerId)
        // Unlike the delete entry, operation is not set here, so the entity's default applies.
        pendingReadingDao.insert(
            PendingReadingEntity(
                customerId = customerId,
                customerName = customerName,
                value = value,
                source = "manual",
                photoPath = photoPath,
                syncStatus = "pending"
            )
        )
        // The customer row shows the offline value straight away, before any sync.
        customerDao.updateLastReading(customerId, value, nowIso())
        customerDao.updateTodayReading(customerId, value, nowIso())
    }

    fun encodeImageToBase64(filePath: String): String {
        // The whole file is read into memory, and readBytes throws if the path cannot be read;
        // NO_WRAP keeps the Base64 output free of line breaks.
        val bytes = java.io.File(filePath).readBytes()
        return android.util.Base64.encodeToString(bytes, android.util.Base64.NO_WRAP)
    }
}
