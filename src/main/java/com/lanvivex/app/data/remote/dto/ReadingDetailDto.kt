/*
 * Holds one reading's fields as decoded by kotlinx.serialization, with snake_case keys mapped to
 * properties.
 */
package com.lanvivex.app.data.remote.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Keys previous_value and consumption may be missing, and then they decode as null.
 */
@Serializable
data class ReadingDetailDto(
    val id: Long,
    val value: Long,
    @SerialName("previous_value") val previousValue: Long? = null,
    val consumption: Long? = null,
    val source: String,
    @SerialName("created_at") val createdAt: String
)
