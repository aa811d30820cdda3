/*
 * Decoded reply holding the reading result and a warning flag; threshold and active_credit become
 * null when the reply leaves them out.
 */
package com.lanvivex.app.data.remote.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class SubmitReadingResponse(
    val reading: ReadingResultDto,
    val warning: Boolean,
    val threshold: Int? = null,
    @SerialName("active_credit") val activeCredit: ActiveCreditDto? = null,
)
