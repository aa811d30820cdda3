/*
 * Serializable route whose sole argument is a customer's Long customerId.
 */
package com.lanvivex.app.navigation

import kotlinx.serialization.Serializable

@Serializable
data class CustomerDetailRoute(
    val customerId: Long,
)
