/*
 * One entry of a bulk upload, with snake_case JSON names. ocrConfidence may be absent, and
 * capturedAt stays an unchecked string.
 */
package com.lanvivex.app.data.remote.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class BulkReadingItem(
    @SerialName("customer_id") val customerId: Long,
    val value: Long,
    val source: String,
    @SerialName("ocr_confidence") val ocrConfidence: Float? = null,
    @SerialName("captured_at") val capturedAt: String,
)
