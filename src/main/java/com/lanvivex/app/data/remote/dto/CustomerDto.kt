package com.lanvivex.app.data.remote.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * DTO korisnika (JSON).
 * `@SerialName` mapira snake_case polje sa servera na camelCase u Kotlinu.
 */
@Serializable
data class CustomerDto(
    val id: Long,
    val ime: String,
    val prezime: String,
    val adresa: String,
    val telefon: String? = null,
    @SerialName("latest_reading") val latestReading: ReadingSummaryDto? = null,
)
