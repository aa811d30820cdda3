/*
 * Serializable route carrying a customer's Long customerId plus a photoPath string.
 */
package com.lanvivex.app.navigation

import kotlinx.serialization.Serializable

@Serializable
data class CropRoute(
    val customerId: Long,
    val photoPath: String,
)
