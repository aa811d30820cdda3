/*
 * Holds a credit's type, amount, remaining amount and an optional description.
 */
package com.lanvivex.app.domain.model

data class ActiveCredit(
    val type: String,
    val amount: Double,
    val remainingAmount: Double,
    val description: String?
)
