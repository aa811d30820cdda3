package com.lanvivex.app.domain.model

/**
 * Today's reading fields default to null and may be omitted; dates are plain strings.
 */
data class Customer(
    val id: Long,
    val fullName: String,
    val adresa: String,
    val telefon: String?,
    val lastReadingValue: Long?,
    val lastReadingDate: String?,
    /** Vrijednost današnjeg očitanja — null ako nema. */
    val todayReadingValue: Long? = null,
    /** Datum današnjeg očitanja ako postoji. */
    val todayReadingDate: String? = null
)
