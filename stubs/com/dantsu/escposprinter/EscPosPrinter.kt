/*
 * Stand-in for the ESC/POS printer library (com.dantsu.escposprinter), which no reachable registry
 * serves. Only what ThermalReceiptPrinter calls: it turns the library's markup ([L] [C] [R]
 * alignment, <b> bold, other tags dropped) into ESC/POS commands and sends them to the printer.
 */
package com.dantsu.escposprinter

import com.dantsu.escposprinter.connection.bluetooth.BluetoothConnection
import java.io.ByteArrayOutputStream
import java.nio.charset.Charset

class EscPosPrinter(
    private val connection: BluetoothConnection,
    @Suppress("unused") private val printerDpi: Int,
    @Suppress("unused") private val printerWidthMm: Float,
    private val charsPerLine: Int,
) {
    private val charset: Charset = Charset.forName("windows-1250")

    fun printFormattedTextAndCut(text: String): EscPosPrinter {
        val out = ByteArrayOutputStream()
        out.write(INIT)
        text.split("\n").forEach { line -> out.write(formatLine(line)) }
        out.write(FEED_AND_CUT)
        connection.write(out.toByteArray())
        return this
    }

    fun disconnectPrinter() {
        connection.disconnect()
    }

    /** One markup line: its alignment, then the text with bold switched on and off. */
    private fun formatLine(line: String): ByteArray {
        val out = ByteArrayOutputStream()
        val center = line.startsWith("[C]")
        out.write(byteArrayOf(ESC, 'a'.code.toByte(), if (center) 1 else 0))
        // "[L]left[R]right" is one line with the right part pushed to the right edge.
        val parts = line.removePrefix("[C]").removePrefix("[L]").split("[R]")
        var body = parts[0]
        if (parts.size > 1) {
            val gap = charsPerLine - visibleLength(parts[0]) - visibleLength(parts[1])
            body = parts[0] + " ".repeat(gap.coerceAtLeast(1)) + parts[1]
        }
        var last = 0
        TAG.findAll(body).forEach { tag ->
            out.write(body.substring(last, tag.range.first).toByteArray(charset))
            when (tag.value) {
                "<b>" -> out.write(byteArrayOf(ESC, 'E'.code.toByte(), 1))
                "</b>" -> out.write(byteArrayOf(ESC, 'E'.code.toByte(), 0))
            }
            last = tag.range.last + 1
        }
        out.write(body.substring(last).toByteArray(charset))
        out.write('\n'.code)
        return out.toByteArray()
    }

    private fun visibleLength(text: String) = text.replace(TAG, "").length

    private companion object {
        const val ESC: Byte = 0x1B
        val TAG = Regex("<[^>]*>")
        val INIT = byteArrayOf(ESC, '@'.code.toByte())
        /** GS V 66 n: feed n lines, then a partial cut. */
        val FEED_AND_CUT = byteArrayOf(0x1D, 'V'.code.toByte(), 66, 3)
    }
}
