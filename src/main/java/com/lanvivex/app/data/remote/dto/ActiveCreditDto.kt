/*
 * Maps one credit entry from JSON, reading remaining_amount into remainingAmount. A missing
 * description becomes null.
 */
package com.lanvivex.app.data.remote.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ActiveCreditDto(
    val type: String,
    val amount: Double,
    @SerialName("remaining_amount") val remainingAmount: Double,
    val description: String? = null,
)
