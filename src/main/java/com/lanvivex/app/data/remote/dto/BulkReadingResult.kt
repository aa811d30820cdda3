/*
 * Outcome of one entry in a bulk response; readingId and error default to null when the JSON omits
 * them, and snake_case keys map to camelCase properties.
 */
package com.lanvivex.app.data.remote.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class BulkReadingResult(
    val index: Int,
    @SerialName("customer_id") val customerId: Long,
    @SerialName("reading_id") val readingId: Long? = null,
    val status: String,
    val error: String? = null
)
