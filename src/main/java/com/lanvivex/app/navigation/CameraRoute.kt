/*
 * Serializable route value whose only data is a customer's Long id, encodable with
 * kotlinx.serialization.
 */
package com.lanvivex.app.navigation

import kotlinx.serialization.Serializable

@Serializable
data class CameraRoute(val customerId: Long)
