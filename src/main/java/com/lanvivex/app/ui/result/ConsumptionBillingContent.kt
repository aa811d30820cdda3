/*
 * Renders a bill breakdown as a Compose column: a title, labelled rows for consumption charge,
 * fixed fee, subtotal and optional VAT, then an emphasised total. The class holds one
 * BillingBreakdown and exposes Content as an extension on ColumnScope, so it can only be called
 * inside a column's content lambda. Most rows go through the private BillingRow helper. Amounts
 * are formatted to two decimals with a KM suffix, using the default locale, so the decimal
 * separator follows the device.
 */
package com.lanvivex.app.ui.result

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

import com.lanvivex.app.domain.model.BillingBreakdown

class ConsumptionBillingContent(private val billing: BillingBreakdown) {

    @Composable
    fun ColumnScope.Content() {
        Column(Modifier.padding(20.dp)) {
            Text("Obracun", fontWeight = FontWeight.Bold, style = MaterialTheme.typography.titleMedium)
            Spacer(Modifier.height(12.dp))
            // Rounded to two decimals for display only, e.g. a rate of 1.234 shows as 1.23.
            val rateFormatted = "%.2f".format(billing.pricePerM3)
            // Consumption is printed in its default string form, without fixed decimals.
            // Amounts come from billing as stored, not recomputed here. Each is rounded to two
            // decimals on its own, so the shown figures need not add up to the cent.
            BillingRow("${billing.consumptionM3} m\u00B3 \u00D7 $rateFormatted KM", "${"%.2f".format(billing.consumptionCharge)} KM")
            BillingRow("Fiksna naknada", "${"%.2f".format(billing.fixedFee)} KM")
            Spacer(Modifier.height(4.dp))
            HorizontalDivider()
            Spacer(Modifier.height(4.dp))
            BillingRow("Podnos", "${"%.2f".format(billing.subtotal)} KM")
            // A zero or negative rate hides the VAT row entirely, while subtotal and total are
            // still printed.
            if (billing.vatRate > 0) {
                // Rounded to a whole percent, e.g. 17.5 shows as 18.
                val vatRateFormatted = "%.0f".format(billing.vatRate)
                BillingRow(
                    "PDV ($vatRateFormatted%)",
                    "${"%.2f".format(billing.vatAmount)} KM"
                )
            }
            Spacer(Modifier.height(8.dp))
            HorizontalDivider(thickness = 2.dp)
            Spacer(Modifier.height(8.dp))
            // The total is built inline rather than with BillingRow so both texts can use the bold
            // title style and the primary colour.
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.Top
            ) {
                Text("UKUPNO", fontWeight = FontWeight.Bold, style = MaterialTheme.typography.titleMedium)
                Text("${"%.2f".format(billing.total)} KM", color = MaterialTheme.colorScheme.primary, fontWeight = FontWeight.Bold, style = MaterialTheme.typography.titleMedium)
            }
        }
    }
}

/**
 * Puts label and amount at opposite edges of the full width.
 */
@Composable
private fun BillingRow(label: String, amount: String) {
    Row(
        modifier = Modifier.fillMaxWidth().padding(vertical = 2.dp),
        horizontalArrangement = Arrangement.SpaceBetween
    ) {
        Text(label)
        Text(amount)
    }
}
