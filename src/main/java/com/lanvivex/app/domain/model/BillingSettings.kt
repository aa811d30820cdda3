/*
 * Holds the price, fee and VAT inputs for BillingBreakdown.calculate. vatRate is a percentage.
 */
package com.lanvivex.app.domain.model

data class BillingSettings(
    val vodovodName: String,
    val vodovodAddress: String?,
    val pricePerM3: Double,
    val fixedFee: Double,
    val vatEnabled: Boolean,
    val vatRate: Double,
    val stampUrl: String? = null
)
