/*
 * Shows the outcome of a saved reading from ConsumptionResultViewModel's state: the new and
 * previous meter values, consumption, an over-threshold warning, the bill and any prepaid credit.
 * Printing is offered only once receiptData exists. Thermal printing runs through the view model:
 * the button asks it to show the Bluetooth picker, the chosen device goes to printThermal, and
 * failures come back as thermalPrintError in a dialog. PDF printing bypasses the view model and
 * passes the same receipt, with the Activity, straight to PdfReceiptPrinter.
 */
package com.lanvivex.app.ui.result

import android.app.Activity
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Print
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.lanvivex.app.printing.BluetoothPrinterPicker
import com.lanvivex.app.printing.PdfReceiptPrinter
import com.lanvivex.app.ui.main.ErrorDialog
import com.lanvivex.app.ui.theme.StatusSuccessBg
import com.lanvivex.app.ui.theme.StatusWarningBg
import com.lanvivex.app.ui.theme.StatusWarningText

@Composable
fun ConsumptionResultScreen(
    onHome: () -> Unit,
    viewModel: ConsumptionResultViewModel = hiltViewModel(),
) {
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()
    // The cast requires the screen to be hosted directly in an Activity, and it throws for any
    // other context. The Activity is what the PDF printer is given.
    val activity = LocalContext.current as Activity
    val receipt = uiState.receiptData

    // The picker exists only while the flag is set. Picking a device or dismissing both report
    // back to the view model, which owns the flag.
    if (uiState.showPrinterPicker) {
        BluetoothPrinterPicker(onDeviceSelected = viewModel::printThermal, onDismiss = viewModel::dismissPrinterPicker)
    }
    // The separate title makes print failures read differently from other errors.
    ErrorDialog(uiState.thermalPrintError, viewModel::clearThermalError, title = "Greska pri printanju")

    Column(
        Modifier.fillMaxSize().padding(16.dp).verticalScroll(rememberScrollState()),
        verticalArrangement = Arrangement.spacedBy(12.dp)
    ) {
        Text("Ocitanje sacuvano", style = MaterialTheme.typography.headlineSmall, fontWeight = FontWeight.Bold)
        // The address is appended after the name even when it is empty.
        if (uiState.customerName.isNotEmpty()) Text("${uiState.customerName}, ${uiState.customerAddress}")
        Card(Modifier.fillMaxWidth()) {
            Column(Modifier.padding(16.dp)) {
                Text("Novo stanje: ${uiState.value} m³", fontWeight = FontWeight.Bold)
                // The date suffix appears only when the receipt has previousReadingDate; without a
                // receipt, a previous value of 1200 shows just "Prethodno stanje: 1200 m³".
                uiState.previousValue?.let { prev ->
                    Text("Prethodno stanje: $prev m³" + (receipt?.previousReadingDate?.let { " ($it)" } ?: ""))
                }
                uiState.consumption?.let { Text("Potrosnja: $it m³", fontWeight = FontWeight.Bold) }
            }
        }
        // A missing threshold prints as 0%.
        if (uiState.warning) {
            Card(colors = CardDefaults.cardColors(containerColor = StatusWarningBg), modifier = Modifier.fillMaxWidth()) {
                Text(
                    "Potrosnja je veca od uobicajene za vise od ${uiState.threshold ?: 0}%",
                    Modifier.padding(16.dp),
                    color = StatusWarningText
                )
            }
        }
        uiState.billing?.let { billing ->
            Card(Modifier.fillMaxWidth()) {
                // The bill layout is left to ConsumptionBillingContent, whose Content is called
                // with it as receiver.
                with(ConsumptionBillingContent(billing)) { Content() }
            }
        }
        receipt?.activeCredit?.let { credit ->
            Card(colors = CardDefaults.cardColors(containerColor = StatusSuccessBg), modifier = Modifier.fillMaxWidth()) {
                Column(Modifier.padding(16.dp)) {
                    // format uses the default locale, so the decimal separator follows the device,
                    // and 28.75 may appear as 28,75.
                    Text("Pretplata: ${"%.2f".format(credit.remainingAmount)} KM", fontWeight = FontWeight.Bold)
                    credit.description?.let { Text(it) }
                }
            }
        }
        // Both print buttons need the receipt, so the row stays hidden until it exists.
        if (receipt != null) {
            Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                // Disabled while a thermal print runs; the spinner replaces the icon.
                Button(onClick = viewModel::showPrinterPicker, enabled = !uiState.isPrintingThermal, modifier = Modifier.weight(1f)) {
                    if (uiState.isPrintingThermal) CircularProgressIndicator(Modifier.size(20.dp)) else Icon(Icons.Default.Print, null)
                    Text("Termalni")
                }
                // Called straight from the click, with no loading flag in uiState, so this button
                // is never disabled.
                Button(onClick = { PdfReceiptPrinter.print(activity, receipt) }, modifier = Modifier.weight(1f)) {
                    Icon(Icons.Default.Print, null)
                    Text("PDF")
                }
            }
        }
        // onHome leaves the result screen; nothing here resets state first.
        OutlinedButton(onClick = onHome, modifier = Modifier.fillMaxWidth()) { Text("Pocetna") }
    }
}
