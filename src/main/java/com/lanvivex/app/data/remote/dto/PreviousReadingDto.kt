/*
 * Serializable record whose id, value and created_at key are all required, so decoding fails when
 * any is missing.
 */
package com.lanvivex.app.data.remote.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class PreviousReadingDto(
    val id: Long,
    val value: Long,
    @SerialName("created_at") val createdAt: String,
)
