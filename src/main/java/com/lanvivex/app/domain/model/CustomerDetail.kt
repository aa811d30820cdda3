package com.lanvivex.app.domain.model

/**
 * hasTodayReading defaults to false when omitted; readings may be empty.
 */
data class CustomerDetail(
    val id: Long,
    val fullName: String,
    val adresa: String,
    val telefon: String?,
    val readings: List<ReadingHistory>,
    /** Postoji li očitanje za današnji dan? */
    val hasTodayReading: Boolean = false
)
