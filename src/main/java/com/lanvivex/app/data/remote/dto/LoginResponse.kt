/*
 * Decoded login reply carrying a token string and a nested UserDto.
 */
package com.lanvivex.app.data.remote.dto

import kotlinx.serialization.Serializable

@Serializable
data class LoginResponse(
    val token: String,
    val user: UserDto,
)
