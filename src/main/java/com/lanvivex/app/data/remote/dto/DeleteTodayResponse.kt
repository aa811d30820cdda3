/*
 * Holds a deleted count decoded from JSON; when previous_reading is absent from the JSON it
 * defaults to null.
 */
package com.lanvivex.app.data.remote.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class DeleteTodayResponse(
    val deleted: Int,
    @SerialName("previous_reading") val previousReading: PreviousReadingDto? = null,
)
