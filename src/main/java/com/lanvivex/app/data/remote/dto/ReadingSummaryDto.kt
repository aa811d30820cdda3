/*
 * Decodes a reading's id, value and created_at string from JSON, and all three keys are required.
 */
package com.lanvivex.app.data.remote.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ReadingSummaryDto(
    val id: Long,
    val value: Long,
    @SerialName("created_at") val createdAt: String,
)
