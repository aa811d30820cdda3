/*
 * Computes and keeps a bill's line items from a metered volume and the billing settings. calculate
 * multiplies the volume by the unit price and adds the fixed fee. It then applies VAT only when it
 * is enabled and rounds the money values to cents.
 */
package com.lanvivex.app.domain.model

data class BillingBreakdown(
    val consumptionM3: Long,
    val pricePerM3: Double,
    val consumptionCharge: Double,
    val fixedFee: Double,
    val subtotal: Double,
    val vatRate: Double,
    val vatAmount: Double,
    val total: Double
) {
    companion object {
        fun calculate(consumptionM3: Long, settings: BillingSettings): BillingBreakdown {
            val consumptionCharge = consumptionM3 * settings.pricePerM3
            val fixedFee = settings.fixedFee
            val subtotal = consumptionCharge + fixedFee
            // When VAT is disabled, the rate is stored as 0.0, so the breakdown never shows a rate
            // that wasn't charged.
            val vatRate = if (settings.vatEnabled) settings.vatRate else 0.0
            // VAT is rounded to cents before it is added to the total
            val vatAmount = if (settings.vatEnabled) Math.round(vatRate / 100.0 * subtotal * 100.0) / 100.0 else 0.0
            // For example, 12 m3 at 1.5 plus a fee of 3.0 gives a subtotal of 21.0. At 20% VAT
            // that is 4.2, for a total of 25.2.
            val total = Math.round((subtotal + vatAmount) * 100.0) / 100.0

            return BillingBreakdown(
                consumptionM3 = consumptionM3,
                pricePerM3 = settings.pricePerM3,
                consumptionCharge = Math.round(consumptionCharge * 100.0) / 100.0,
                fixedFee = fixedFee,
                subtotal = Math.round(subtotal * 100.0) / 100.0,
                vatRate = vatRate,
                vatAmount = vatAmount,
                total = total
            )
        }
    }
}
