/*
 * Request body carrying a customer's reading value and source, with an optional OCR confidence;
 * customer_id and ocr_confidence are the snake_case JSON keys.
 */
package com.lanvivex.app.data.remote.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class SubmitReadingRequest(
    @SerialName("customer_id") val customerId: Long,
    val value: Long,
    val source: String,
    @SerialName("ocr_confidence") val ocrConfidence: Float? = null,
)
