/*
 * Carries every value the receipt printer renders, with dates held as ready-made text. Its
 * companion helpers produce those date strings in day.month.year form.
 */
package com.lanvivex.app.printing

import com.lanvivex.app.domain.model.ActiveCredit
import com.lanvivex.app.domain.model.BillingBreakdown
import java.time.LocalDate
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter

data class ReceiptData(
    val vodovodName: String,
    val vodovodAddress: String?,
    val customerName: String,
    val customerAddress: String,
    val date: String,
    val previousValue: Long?,
    val previousReadingDate: String?,
    val currentValue: Long,
    val consumptionM3: Long?,
    val billing: BillingBreakdown?,
    val activeCredit: ActiveCredit?,
    val stampLocalPath: String? = null,
) {
    companion object {
        fun formatDate(): String {
            return LocalDate.now().format(DateTimeFormatter.ofPattern("dd.MM.yyyy"))
        }

        /**
         * Returns null for null input. When parsing fails, the input string is returned unchanged
         * instead of throwing.
         */
        fun formatIsoDate(isoDate: String?): String? {
            if (isoDate == null) return null
            return try {
                // A value without an offset or zone cannot form a ZonedDateTime, so it ends in the
                // catch and is printed as given.
                val dt = ZonedDateTime.parse(isoDate, DateTimeFormatter.ISO_DATE_TIME)
                dt.format(DateTimeFormatter.ofPattern("dd.MM.yyyy"))
            } catch (_: Exception) {
                isoDate
            }
        }
    }

    /**
     * Joins the previous reading date and the receipt date with a dash; it is null when there is
     * no previous date, which drops the Period row.
     */
    val billingPeriod: String?
        get() = if (previousReadingDate != null) "$previousReadingDate - $date" else null
}
