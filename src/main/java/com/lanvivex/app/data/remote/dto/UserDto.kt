package com.lanvivex.app.data.remote.dto

import kotlinx.serialization.Serializable

/**
 * The signed-in reader; vodovod carries the billing data and is absent for a user without one.
 */
@Serializable
data class UserDto(
    val id: Long,
    val name: String,
    val email: String,
    val vodovod: VodovodBillingDto? = null,
)
