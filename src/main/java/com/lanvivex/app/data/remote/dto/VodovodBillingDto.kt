package com.lanvivex.app.data.remote.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** Podaci o vodovodu za obračun vode. */
@Serializable
data class VodovodBillingDto(
    val name: String,
    val address: String? = null,
    @SerialName("price_per_m3") val pricePerM3: Double,
    @SerialName("fixed_fee") val fixedFee: Double,
    @SerialName("vat_enabled") val vatEnabled: Boolean,
    @SerialName("vat_rate") val vatRate: Double,
    @SerialName("stamp_url") val stampUrl: String? = null,
)
