/*
 * Turns a ReceiptData into an HTML receipt and sends it to the Android print framework as an A4
 * document. print builds the markup with buildReceiptHtml and loads it into an off-screen WebView.
 * Only when the page has finished loading does it create the print adapter and start the job,
 * because the adapter renders whatever the WebView currently holds. The only shared state is
 * loadingWebView, which is set before loading starts and cleared once the job is queued. Billing,
 * prepaid credit, previous reading, period and stamp image each appear only when their data is
 * present.
 */
package com.lanvivex.app.printing

import android.app.Activity
import android.print.PrintAttributes
import android.print.PrintManager
import android.util.Base64
import android.webkit.WebView
import android.webkit.WebViewClient
import java.io.File

object PdfReceiptPrinter {

    // Holds the WebView until its print job is made, so it is not collected while it loads.
    private var loadingWebView: WebView? = null

    /**
     * Loading is asynchronous, so this returns before printing starts; the print dialog opens
     * later from onPageFinished. WebView work belongs on the main thread, so callers should invoke
     * this from there.
     */
    fun print(activity: Activity, data: ReceiptData) {
        val html = buildReceiptHtml(data)
        val webView = WebView(activity)
        webView.settings.javaScriptEnabled = false
        webView.webViewClient = object : WebViewClient() {
            // Creating the adapter before this callback would print a page that has not loaded
            // yet, so the whole print step lives here.
            override fun onPageFinished(view: WebView?, url: String?) {
                val printManager = activity.getSystemService(PrintManager::class.java)
                // The same name is used for the adapter and the print job, so the customer name
                // and date identify the receipt in the print queue.
                val jobName = "Racun-${data.customerName}-${data.date}"
                val adapter = webView.createPrintDocumentAdapter(jobName)
                // The A4 attributes are the defaults that the system print dialog opens with.
                printManager.print(jobName, adapter, PrintAttributes.Builder()
                    .setMediaSize(PrintAttributes.MediaSize.ISO_A4)
                    .build())
                // Dropping the reference only after the job is queued lets the WebView be
                // collected once the print system is done with it.
                loadingWebView = null
            }
        }
        // Assigned before loading begins, so the WebView stays referenced during the asynchronous
        // load.
        loadingWebView = webView
        // The base URL is null and every resource, including the stamp, is inlined in the markup,
        // so the page needs no file or network access.
        webView.loadDataWithBaseURL(null, html, "text/html", "UTF-8", null)
    }

    /**
     * Assembles one HTML string from the billing section, the stamp markup and the main template;
     * every money amount is shown with two decimals followed by KM.
     */
    private fun buildReceiptHtml(data: ReceiptData): String {
        // When billing is null the whole section, credit rows included, becomes an empty string.
        val billingSection = data.billing?.let { b ->
            val credit = data.activeCredit
            // A prepaid fixed-amount credit lowers the amount still to be paid.
            val creditRows = if (credit != null && credit.type == "fixed_amount" && credit.remainingAmount > 0) {
                // The credit used is capped at the bill total, so the payable amount never goes
                // below zero. For example, 30.00 remaining against a 45.50 total uses 30.00 and
                // leaves 15.50; 60.00 remaining uses 45.50 and leaves 0.00.
                val creditUsed = minOf(credit.remainingAmount, b.total)
                val newPayable = b.total - creditUsed
                """
                <tr>
                    <td>Pretplata (preostalo: ${"%.2f".format(credit.remainingAmount)} KM)</td>
                    <td class="right credit">-${"%.2f".format(creditUsed)} KM</td>
                </tr>
                <tr class="total">
                    <td><strong>ZA UPLATU (sa pretplatom)</strong></td>
                    <td class="right"><strong>${"%.2f".format(newPayable)} KM</strong></td>
                </tr>
                """
            } else ""

            """
            <h3>Obračun</h3>
            <table class="billing">
                <tr>
                    <td>Potrošnja ${b.consumptionM3} m³ × ${"%.2f".format(b.pricePerM3)} KM</td>
                    <td class="right">${"%.2f".format(b.consumptionCharge)} KM</td>
                </tr>
                <tr>
                    <td>Fiksna naknada</td>
                    <td class="right">${"%.2f".format(b.fixedFee)} KM</td>
                </tr>
                <tr class="subtotal">
                    <td>Podnos</td>
                    <td class="right">${"%.2f".format(b.subtotal)} KM</td>
                </tr>
                ${if (b.vatRate > 0) """
                <tr>
                    <td>PDV (${"%.0f".format(b.vatRate)}%)</td>
                    <td class="right">${"%.2f".format(b.vatAmount)} KM</td>
                </tr>
                """ else ""}
                <tr class="total">
                    <td><strong>UKUPNO</strong></td>
                    <td class="right"><strong>${"%.2f".format(b.total)} KM</strong></td>
                </tr>
                $creditRows
            </table>
            """
        } ?: ""

        // With no path, or a path whose file does not exist, a 60px spacer takes the image's
        // place. That matches the spacer above the signature line in the right-hand cell, so both
        // lines stay level.
        val stampImgTag = if (data.stampLocalPath != null) {
            val file = File(data.stampLocalPath)
            if (file.exists()) {
                // NO_WRAP keeps the base64 text on one line so it fits inside the src attribute;
                // the data URI always declares the image as PNG.
                val base64 = Base64.encodeToString(file.readBytes(), Base64.NO_WRAP)
                """<img src="data:image/png;base64,$base64" style="max-height:70px; max-width:170px; margin-bottom:5px;"><br>"""
            } else "<div style=\"height:60px;\"></div>"
        } else "<div style=\"height:60px;\"></div>"

        // trimIndent strips the shared leading indentation. Rows for the address, period, previous
        // reading and consumption are left out when their values are null, and a missing previous
        // reading date shows as a dash.
        return """
        <!DOCTYPE html>
        <html>
        <head>
        <meta charset="utf-8">
        <style>
            body { font-family: Arial, sans-serif; font-size: 14px; margin: 20mm; }
            h1 { font-size: 18px; margin-bottom: 4px; }
            h3 { font-size: 15px; margin: 16px 0 8px 0; }
            .header { text-align: center; margin-bottom: 20px; border-bottom: 2px solid #333; padding-bottom: 10px; }
            .header p { margin: 2px 0; color: #666; }
            .info { margin-bottom: 16px; }
            .info td { padding: 3px 8px; }
            .info .label { font-weight: bold; width: 150px; }
            .readings { width: 100%; border-collapse: collapse; margin-bottom: 16px; }
            .readings td, .readings th { padding: 8px; border: 1px solid #ddd; }
            .readings th { background: #f5f5f5; text-align: left; }
            .billing { width: 100%; border-collapse: collapse; }
            .billing td { padding: 6px 8px; border-bottom: 1px solid #eee; }
            .billing .right { text-align: right; }
            .billing .credit { color: #388E3C; }
            .billing .subtotal td { border-top: 1px solid #999; }
            .billing .total td { border-top: 2px solid #333; font-size: 16px; padding-top: 10px; }
        </style>
        </head>
        <body>
            <div class="header">
                <h1>${data.vodovodName}</h1>
                ${data.vodovodAddress?.let { "<p>$it</p>" } ?: ""}
                <p>Račun za utrošenu vodu</p>
            </div>

            <table class="info">
                <tr><td class="label">Korisnik:</td><td>${data.customerName}</td></tr>
                <tr><td class="label">Adresa:</td><td>${data.customerAddress}</td></tr>
                <tr><td class="label">Datum:</td><td>${data.date}</td></tr>
                ${data.billingPeriod?.let { "<tr><td class=\"label\">Period:</td><td>$it</td></tr>" } ?: ""}
            </table>

            <h3>Očitanje</h3>
            <table class="readings">
                <tr><th>Opis</th><th>Datum</th><th>Stanje</th></tr>
                ${if (data.previousValue != null) "<tr><td>Prethodno stanje</td><td>${data.previousReadingDate ?: "—"}</td><td>${data.previousValue} m³</td></tr>" else ""}
                <tr><td>Novo stanje</td><td>${data.date}</td><td>${data.currentValue} m³</td></tr>
                ${data.consumptionM3?.let { "<tr><td><strong>Potrošnja</strong></td><td></td><td><strong>$it m³</strong></td></tr>" } ?: ""}
            </table>

            $billingSection

            <table style="width: 100%; margin-top: 40px;">
                <tr>
                    <td style="width: 50%; text-align: center; vertical-align: bottom; padding-top: 20px;">
                        $stampImgTag
                        <div style="border-top: 1px solid #333; width: 180px; margin: 0 auto; padding-top: 5px; font-size: 11px;">
                            M.P. (pečat)
                        </div>
                    </td>
                    <td style="width: 50%; text-align: center; vertical-align: bottom; padding-top: 20px;">
                        <div style="height: 60px;"></div>
                        <div style="border-top: 1px solid #333; width: 180px; margin: 0 auto; padding-top: 5px; font-size: 11px;">
                            Potpis ovlaštenog lica
                        </div>
                    </td>
                </tr>
            </table>
        </body>
        </html>
        """.trimIndent()
    }
}
