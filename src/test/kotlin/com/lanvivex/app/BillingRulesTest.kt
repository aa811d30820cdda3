/*
 * Checks BillingBreakdown.calculate and ThermalReceiptPrinter.buildReceiptText against fixed
 * settings of 1.5 per m³, a fixed fee of 5.0 and 25% VAT. At 12 m³ that gives 12 × 1.5 + 5 = 23.00
 * before VAT and 28.75 with it, the figures the credit tests rely on.
 */
package com.lanvivex.app

import com.lanvivex.app.domain.model.ActiveCredit
import com.lanvivex.app.domain.model.BillingBreakdown
import com.lanvivex.app.domain.model.BillingSettings
import com.lanvivex.app.printing.ReceiptData
import com.lanvivex.app.printing.ThermalReceiptPrinter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

/** The bill and receipt rules the result screen and both printers rest on. */
class BillingRulesTest {
    private val settings = BillingSettings("Vodovod", null, pricePerM3 = 1.5, fixedFee = 5.0, vatEnabled = true, vatRate = 25.0)

    @Test
    fun vatIsRoundedToCentsBeforeTheTotal() {
        // 23.00 at 17.3% is 3.979
        val bill = BillingBreakdown.calculate(12, settings.copy(vatRate = 17.3))
        // Deltas of 0.0 demand exact doubles, so rounding must land on 3.98 and 26.98 exactly.
        assertEquals(23.0, bill.subtotal, 0.0)
        assertEquals(3.98, bill.vatAmount, 0.0)
        assertEquals(26.98, bill.total, 0.0)
    }

    @Test
    fun disabledVatReportsNoRateAndNoAmount() {
        val bill = BillingBreakdown.calculate(12, settings.copy(vatEnabled = false))
        // The rate reads 0 even though the settings still carry 25.
        assertEquals(0.0, bill.vatRate, 0.0)
        assertEquals(0.0, bill.vatAmount, 0.0)
        assertEquals(23.0, bill.total, 0.0)
    }

    /**
     * The positional arguments give a previous value of 100, a current value of 112 and
     * consumption of 12, with the bill from the 25% settings, so the total is 28.75.
     */
    private fun receipt(credit: ActiveCredit?) = ReceiptData(
        "Vodovod", null, "Kupac", "Adresa", "16.12.2026", 100, "16.11.2026", 112, 12,
        BillingBreakdown.calculate(12, settings), credit,
    )

    @Test
    fun prepaidCreditIsCappedAtTheBill() {
        // The 50.00 remaining exceeds the 28.75 total, so only 28.75 is deducted and 0.00 is due;
        // the expected amounts are formatted with the default locale's separator.
        val text = ThermalReceiptPrinter.buildReceiptText(receipt(ActiveCredit("fixed_amount", 100.0, 50.0, null)))
        assertTrue(text.contains("Pretplata:[R]-${"%.2f".format(28.75)} KM"))
        assertTrue(text.contains("ZA UPLATU:[R]${"%.2f".format(0.0)} KM"))
        // The period runs from the previous reading date to the current one.
        assertTrue(text.contains("Period: 16.11.2026 - 16.12.2026"))
    }

    @Test
    fun onlyARemainingFixedAmountCreditIsApplied() {
        // A percent credit produces no amount-due line.
        assertFalse(ThermalReceiptPrinter.buildReceiptText(receipt(ActiveCredit("percent", 10.0, 10.0, null))).contains("ZA UPLATU"))
        // A fixed-amount credit with nothing remaining produces none either.
        assertFalse(ThermalReceiptPrinter.buildReceiptText(receipt(ActiveCredit("fixed_amount", 50.0, 0.0, null))).contains("ZA UPLATU"))
    }
}
