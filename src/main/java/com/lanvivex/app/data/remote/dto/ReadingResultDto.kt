/*
 * Decodes one reading result from JSON through kotlinx.serialization, mapping snake_case keys onto
 * properties.
 */
package com.lanvivex.app.data.remote.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Absent previous_value, consumption or previous_reading_date keys decode as null.
 */
@Serializable
data class ReadingResultDto(
    val id: Long,
    val value: Long,
    @SerialName("previous_value") val previousValue: Long? = null,
    val consumption: Long? = null,
    val source: String,
    @SerialName("created_at") val createdAt: String,
    @SerialName("previous_reading_date") val previousReadingDate: String? = null,
)
