/*
 * Checks the result screen after a reading: the consumption warning and bill, the prepaid credit,
 * the case without billing settings, and printing as a thermal receipt over Bluetooth or as a PDF
 * through a WebView. The Config shadows replace WebView and BluetoothDevice with recording
 * versions. Their static fields keep what the app sent, and the tests read those recordings back.
 */
package com.lanvivex.app

import android.Manifest
import android.bluetooth.BluetoothManager
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [RecordingWebView::class, RecordingBluetoothDevice::class])
class ResultAndPrintTest {
    private val stub = StubServerRule()
    private val compose = createAndroidComposeRule<MainActivity>()

    @get:Rule
    val rules: RuleChain = RuleChain.outerRule(stub).around(compose)

    @Before
    fun clearRecorders() {
        // The recorders are static, so they are emptied before each test to keep earlier tests'
        // output out of the checks.
        RecordingWebView.last = null
        RecordingBluetoothDevice.sinks.clear()
    }

    @Test
    fun resultShowsTheWarningAndTheBill() {
        compose.logInAndSync()
        compose.readMeter("Hodzic Amir", 1215)
        compose.waitForText("vise od 30%")
        // 15 m³ x 1.50 + 5.00 = 27.50, VAT 17% 4.68, total 32.18
        compose.waitForText("UKUPNO")
        // The total follows the sum above, 27.50 + 4.68 = 32.18, shown in KM.
        compose.onNodeWithText("32.18 KM").assertExists()
        compose.onNodeWithText("PDV (17%)").assertExists()
    }

    @Test
    fun resultShowsThePrepaidCredit() {
        compose.logInAndSync()
        compose.readMeter("Begic Lejla", 540)
        compose.waitForText("Pretplata: 30.00 KM")
        // This reading shows no consumption warning.
        assertTrue(compose.onAllNodes(hasText("vise od", substring = true)).fetchSemanticsNodes().isEmpty())
    }

    @Test
    fun withoutBillingSettingsThereIsNoBillAndNoReceipt() {
        compose.logIn("pripravnik@vodovod.test", "lozinka456")
        // This user's sync is started with the button on the home screen.
        compose.waitForText("Sinhronizuj").performClick()
        compose.waitForNoText("Zadnja sinhronizacija: Nikada")
        compose.readMeter("Hodzic Amir", 1215)
        // Consumption is still shown; only the bill and the receipt buttons are missing.
        compose.waitForText("Potrosnja: 15 m³")
        assertTrue(compose.onAllNodes(hasText("UKUPNO")).fetchSemanticsNodes().isEmpty())
        assertTrue(compose.onAllNodes(hasText("PDF")).fetchSemanticsNodes().isEmpty())
    }

    @Test
    fun thermalReceiptGoesToThePairedPrinter() {
        // Grants the connect permission, then makes a bonded device with a name on an enabled
        // adapter, so the app can list it by that name.
        shadowOf(context()).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT)
        val adapter = context().getSystemService(BluetoothManager::class.java)!!.adapter
        val printer = adapter.getRemoteDevice("00:11:22:33:44:55")
        shadowOf(printer).setName("Printer 58")
        shadowOf(adapter).setEnabled(true)
        shadowOf(adapter).setBondedDevices(setOf(printer))
        compose.logInAndSync()
        compose.readMeter("Begic Lejla", 540)
        compose.waitForText("Termalni").performClick()
        compose.waitForText("Printer 58").performClick()
        // The sink fills after the tap, so the test waits until one exists and holds bytes.
        compose.await { RecordingBluetoothDevice.sinks.isNotEmpty() && RecordingBluetoothDevice.sinks[0].available() > 0 }
        val sink = RecordingBluetoothDevice.sinks.single()
        // ISO_8859_1 maps each byte to one char, so the control bytes decode without error and
        // ASCII phrases stay intact.
        val sent = ByteArray(sink.available()).also { sink.read(it) }.toString(Charsets.ISO_8859_1)
        assertTrue(sent.contains("JKP Vodovod Testgrad"))
        assertTrue(sent.contains("Korisnik: Lejla Begic"))
        assertTrue(sent.contains("Potrosnja:"))
        assertTrue(sent.contains("ZA UPLATU:"))
    }

    @Test
    fun thermalPrintingAsksForTheBluetoothPermission() {
        compose.logInAndSync()
        compose.readMeter("Begic Lejla", 540)
        compose.waitForText("Termalni").performClick()
        compose.waitForText("Dozvola za Bluetooth")
        compose.onNodeWithText("Dozvoli").performClick()
        compose.waitForIdle()
        // contains rather than single, since the request may carry more than one permission.
        assertTrue(shadowOf(compose.activity).lastRequestedPermission.requestedPermissions.contains(Manifest.permission.BLUETOOTH_CONNECT))
    }

    @Test
    fun pdfReceiptIsRenderedForPrinting() {
        compose.logInAndSync()
        compose.readMeter("Begic Lejla", 540)
        compose.waitForText("PDF").performClick()
        // The WebView appears some time after the PDF tap, so the test polls for it.
        compose.await { RecordingWebView.last != null }
        val html = RecordingWebView.last!!.lastLoadDataWithBaseURL.data
        assertTrue(html.contains("Lejla Begic"))
        assertTrue(html.contains("540 m³"))
        assertTrue(html.contains("Pretplata (preostalo: 30.00 KM)"))
        // The page embeds a PNG image as a base64 data URI.
        assertTrue(html.contains("data:image/png;base64,"))
        // Fires the page-finished callbacks so the code waiting on the page load goes on.
        RecordingWebView.last!!.performSuccessfulPageLoadClientCallbacks()
    }
}
