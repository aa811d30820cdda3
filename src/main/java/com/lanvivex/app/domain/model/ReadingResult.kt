package com.lanvivex.app.domain.model

/**
 * warning is always set while threshold may be null; trailing fields default to null.
 */
data class ReadingResult(
    val id: Long,
    val value: Long,
    val previousValue: Long?,
    val consumption: Long?,
    val warning: Boolean,
    val threshold: Int?,
    /** Datum prethodnog očitanja, ako postoji. */
    val previousReadingDate: String? = null,
    /** Aktivni kredit kupca, ako postoji. */
    val activeCredit: ActiveCredit? = null
)
