/*
 * Serializable route value carrying a customer id and a photo path string, both required.
 */
package com.lanvivex.app.navigation

import kotlinx.serialization.Serializable

@Serializable
data class ConfirmReadingRoute(val customerId: Long, val photoPath: String)
