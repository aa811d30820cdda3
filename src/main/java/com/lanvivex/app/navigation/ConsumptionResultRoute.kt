/*
 * Holds a reading's result as a serializable navigation route: its value, optional previous value
 * and consumption, a warning flag and optional credit details.
 */
package com.lanvivex.app.navigation

import kotlinx.serialization.Serializable

/**
 * Only customerId, readingId, value and warning lack defaults and must always be supplied; every
 * nullable field defaults to null when omitted.
 */
@Serializable
data class ConsumptionResultRoute(
    val customerId: Long,
    val readingId: Long,
    val value: Long,
    val previousValue: Long? = null,
    val consumption: Long? = null,
    val warning: Boolean,
    val threshold: Int? = null,
    val previousReadingDate: String? = null,
    val creditType: String? = null,
    val creditAmount: Double? = null,
    val creditRemaining: Double? = null,
    val creditDescription: String? = null,
)
