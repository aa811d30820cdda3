/*
 * Serves customer data from two sources: the local DAO supplies the customer list, search results
 * and cached single lookups, while the remote API supplies full detail with reading history. The
 * list and search flows re-map every emitted entity list to domain objects. Detail is fetched once
 * and wrapped in a Result. The ISO date-time helpers fall back instead of throwing on bad input.
 */
package com.lanvivex.app.data.repository

import com.lanvivex.app.data.local.dao.CustomerDao
import com.lanvivex.app.data.local.entity.CustomerEntity
import com.lanvivex.app.data.remote.api.LanvivexApi
import com.lanvivex.app.domain.model.Customer
import com.lanvivex.app.domain.model.CustomerDetail
import com.lanvivex.app.domain.model.ReadingHistory

import java.time.LocalDate
import java.time.ZoneId
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter
import java.util.Locale

import javax.inject.Inject
import javax.inject.Singleton

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

@Singleton
class CustomerRepository @Inject constructor(
    private val api: LanvivexApi,
    private val customerDao: CustomerDao
) {
    fun getCustomers(): Flow<List<Customer>> =
        customerDao.getAllCustomers().map { entities -> entities.map { it.toDomain() } }

    fun searchCustomers(query: String): Flow<List<Customer>> =
        customerDao.searchCustomers(query).map { entities -> entities.map { it.toDomain() } }

    suspend fun getCustomerFromCache(id: Long): Customer? =
        customerDao.getById(id)?.toDomain()

    /**
     * Any exception from the API call or the mapping becomes Result.failure, so callers never see
     * a thrown error.
     */
    suspend fun getCustomer(id: Long): Result<CustomerDetail> = try {
        val dto = api.getCustomer(id)
        val today = LocalDate.now()
        // True when at least one reading's timestamp falls on the device's current local date.
        val hasTodayReading = dto.readings.any { reading ->
            isToday(reading.createdAt, today)
        }
        Result.success(
            CustomerDetail(
                id = dto.id,
                fullName = "${dto.prezime} ${dto.ime}",
                adresa = dto.adresa,
                telefon = dto.telefon,
                readings = dto.readings.map { r ->
                    ReadingHistory(
                        id = r.id,
                        value = r.value,
                        previousValue = r.previousValue,
                        consumption = r.consumption,
                        source = r.source,
                        date = formatDate(r.createdAt)
                    )
                },
                hasTodayReading = hasTodayReading
            )
        )
    } catch (e: Exception) {
        Result.failure(e)
    }

    private fun isToday(isoDate: String, today: LocalDate): Boolean = try {
        // Converts to the device time zone before taking the date, so an instant late in the
        // evening at a UTC offset behind the device's can count as the next local day.
        ZonedDateTime.parse(isoDate, DateTimeFormatter.ISO_DATE_TIME)
            .withZoneSameInstant(ZoneId.systemDefault())
            .toLocalDate() == today
    } catch (e: Exception) {
        // Unparseable timestamps count as not today.
        false
    }

    private fun formatDate(isoDate: String): String = try {
        val zdt = ZonedDateTime.parse(isoDate, DateTimeFormatter.ISO_DATE_TIME)
        // Keeps the timestamp's own offset rather than the device zone, so the shown day can
        // differ from the one isToday compares.
        zdt.format(DateTimeFormatter.ofPattern("dd.MM.yyyy", Locale("bs", "BA")))
    } catch (e: Exception) {
        // Unparseable input is returned unchanged as the display string.
        isoDate
    }

    private fun CustomerEntity.toDomain(): Customer {
        return Customer(
            id = id,
            fullName = "$prezime $ime",
            adresa = adresa,
            telefon = telefon,
            lastReadingValue = lastReadingValue,
            lastReadingDate = lastReadingDate?.let { formatDate(it) },
            todayReadingValue = todayReadingValue,
            todayReadingDate = todayReadingDate
        )
    }
}
