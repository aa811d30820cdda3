package com.lanvivex.app.data.remote.dto

import kotlinx.serialization.Serializable

/**
 * Jedan korisnik (sa očitavanjima).
 */
@Serializable
data class CustomerDetailDto(
    val id: Long,
    val ime: String,
    val prezime: String,
    val adresa: String,
    val telefon: String? = null,
    val readings: List<ReadingDetailDto>,
)
