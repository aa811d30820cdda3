/*
 * Immutable screen state for a consumption result: the current and optional previous reading,
 * customer details, billing data, and flags for a thermal printing flow.
 */
package com.lanvivex.app.ui.result

import com.lanvivex.app.domain.model.BillingBreakdown
import com.lanvivex.app.domain.model.BillingSettings
import com.lanvivex.app.printing.ReceiptData

/**
 * Defaults give an empty state where the reading is zero, derived and billing fields are null, and
 * the picker and printing flags are off.
 */
data class ConsumptionResultUiState(
    val value: Long = 0L,
    val previousValue: Long? = null,
    val consumption: Long? = null,
    val warning: Boolean = false,
    val threshold: Int? = null,
    val customerName: String = "",
    val customerAddress: String = "",
    val billingSettings: BillingSettings? = null,
    val billing: BillingBreakdown? = null,
    val receiptData: ReceiptData? = null,
    val showPrinterPicker: Boolean = false,
    val isPrintingThermal: Boolean = false,
    val thermalPrintError: String? = null
)
