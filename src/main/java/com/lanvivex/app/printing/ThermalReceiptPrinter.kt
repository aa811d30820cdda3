/*
 * Turns ReceiptData into the printer library's tagged text and sends it over Bluetooth to a
 * 32-column thermal printer. print builds the text with buildReceiptText, prints and cuts, then
 * disconnects, and returns the outcome as a Result instead of throwing.
 */
package com.lanvivex.app.printing

import android.bluetooth.BluetoothDevice
import com.dantsu.escposprinter.EscPosPrinter
import com.dantsu.escposprinter.connection.bluetooth.BluetoothConnection
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Prints receipts on Bluetooth thermal printers (32 characters per line) using ESC/POS commands.
 */
object ThermalReceiptPrinter {

    /**
     * Runs on Dispatchers.IO because the Bluetooth connection and writes block; any exception,
     * including one from disconnecting, becomes Result.failure.
     */
    suspend fun print(
        device: BluetoothDevice,
        data: ReceiptData,
    ): Result<Unit> = withContext(Dispatchers.IO) {
        try {
            val connection = BluetoothConnection(device)
            // 203 DPI, 48mm printable width, 32 chars per line
            val printer = EscPosPrinter(connection, 203, 48f, 32)

            val receiptText = buildReceiptText(data)
            // The inner finally disconnects even when printing throws, and that exception still
            // reaches the outer catch.
            try {
                printer.printFormattedTextAndCut(receiptText)
            } finally {
                printer.disconnectPrinter()
            }

            Result.success(Unit)
        } catch (e: Exception) {
            Result.failure(e)
        }
    }

    /**
     * Markup: [L] and [C] set alignment, [R] right-aligns the rest of the line. A null optional
     * field drops its whole line.
     */
    internal fun buildReceiptText(data: ReceiptData): String = buildString {
        // Header
        append("[C]<b>${data.vodovodName}</b>\n")
        data.vodovodAddress?.let { append("[C]<font size='small'>$it</font>\n") }
        append("[C]================================\n")
        append("\n")

        // Customer info
        append("[L]Korisnik: ${data.customerName}\n")
        append("[L]Adresa: ${data.customerAddress}\n")
        append("[L]Datum: ${data.date}\n")
        data.billingPeriod?.let { append("[L]Period: $it\n") }
        append("[C]================================\n")
        append("\n")

        // Meter reading
        data.previousValue?.let { prev ->
            append("[L]Preth. (${data.previousReadingDate ?: ""}):[R]$prev m3\n")
        }
        append("[L]Novo (${data.date}):[R]${data.currentValue} m3\n")
        data.consumptionM3?.let {
            append("[L]<b>Potrosnja:[R]$it m3</b>\n")
        }

        append("[C]--------------------------------\n")

        // Billing
        data.billing?.let { b ->
            append("[L]${b.consumptionM3}m3 x ${String.format("%.2f", b.pricePerM3)}:[R]${String.format("%.2f", b.consumptionCharge)} KM\n")
            // String.format uses the default locale, so the decimal separator follows the device.
            append("[L]Fiksna naknada:[R]${String.format("%.2f", b.fixedFee)} KM\n")
            append("[C]--------------------------------\n")
            append("[L]Podnos:[R]${String.format("%.2f", b.subtotal)} KM\n")
            // A zero or negative vatRate hides the VAT line; %.0f rounds the rate, so 17.0 prints
            // as 17.
            if (b.vatRate > 0) {
                append("[L]PDV (${String.format("%.0f", b.vatRate)}%):[R]${String.format("%.2f", b.vatAmount)} KM\n")
            }
            append("[C]================================\n")
            append("[L]<b>UKUPNO:[R]${String.format("%.2f", b.total)} KM</b>\n")

            // Credit
            data.activeCredit?.let { credit ->
                if (credit.type == "fixed_amount" && credit.remainingAmount > 0) {
                    // Capping at total keeps the amount to pay non-negative. A total of 25.40 with
                    // 10.00 remaining leaves 15.40 to pay. With 40.00 remaining, 25.40 is applied
                    // and 0.00 is left to pay.
                    val applied = minOf(credit.remainingAmount, b.total)
                    append("[C]--------------------------------\n")
                    append("[L]Pretplata:[R]-${String.format("%.2f", applied)} KM\n")
                    append("[L]Preostalo:[R]${String.format("%.2f", credit.remainingAmount)} KM\n")
                    append("[C]================================\n")
                    append("[L]<b>ZA UPLATU:[R]${String.format("%.2f", b.total - applied)} KM</b>\n")
                }
            }
            append("[C]================================\n")
        }

        // Trailing blank lines feed paper before the cut.
        append("\n")
        append("\n")
    }
}
