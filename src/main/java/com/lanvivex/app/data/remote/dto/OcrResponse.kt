/*
 * Serializable result whose fields all default to null, so absent keys still decode; the key
 * raw_text maps to rawText.
 */
package com.lanvivex.app.data.remote.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class OcrResponse(
    val value: String? = null,
    val confidence: Float? = null,
    @SerialName("raw_text") val rawText: String? = null,
    val error: String? = null,
)
