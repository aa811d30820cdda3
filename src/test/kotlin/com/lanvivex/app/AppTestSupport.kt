package com.lanvivex.app

import android.app.Application
import android.bluetooth.BluetoothDevice
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.bluetooth.BluetoothSocket
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import androidx.activity.compose.setContent
import androidx.compose.ui.test.SemanticsNodeInteraction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.AndroidComposeTestRule
import androidx.compose.ui.test.junit4.ComposeTestRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextReplacement
import androidx.compose.ui.test.hasSetTextAction
import android.webkit.WebView
import androidx.datastore.preferences.core.edit
import androidx.navigation.compose.rememberNavController
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.lanvivex.app.data.local.TokenStore
import com.lanvivex.app.data.local.dataStore
import com.lanvivex.app.di.DatabaseModule
import com.lanvivex.app.navigation.LanvivexNavGraph
import com.lanvivex.app.ui.theme.LanvivexTheme
import com.lanvivex.stub.StubServer
import java.io.File
import java.net.URI
import java.io.PipedInputStream
import java.io.PipedOutputStream
import java.util.UUID
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.rules.ExternalResource
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowBluetoothDevice
import org.robolectric.shadows.ShadowNetworkCapabilities
import org.robolectric.shadows.ShadowWebView

const val READER_EMAIL = "citac@vodovod.test"
const val READER_PASSWORD = "lozinka123"

/**
 * A fresh server stand-in for each test, with the app pointed at it, and no stored preferences.
 */
class StubServerRule : ExternalResource() {
    lateinit var server: StubServer

    override fun before() {
        server = StubServer.start(File("stubs/stub-data.json"))
        System.setProperty("api.base.url", server.baseUrl)
        // the device's network reaches the internet
        val cm = context().getSystemService(ConnectivityManager::class.java)!!
        val capabilities = ShadowNetworkCapabilities.newInstance()
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, capabilities)
        runBlocking { context().dataStore.edit { it.clear() } }
    }

    override fun after() {
        server.stop()
    }

    /** A new server on the same port, with the app's stored token signed in again. */
    fun restartOnSamePort() {
        server = StubServer.start(File("stubs/stub-data.json"), URI(server.baseUrl).port)
        val body = """{"email":"$READER_EMAIL","password":"$READER_PASSWORD","device_name":"test"}"""
        val request = Request.Builder().url(server.baseUrl + "api/auth/login").post(body.toRequestBody("application/json".toMediaType())).build()
        val answer = OkHttpClient().newCall(request).execute().use { it.body!!.string() }
        val token = Json.parseToJsonElement(answer).jsonObject.getValue("token").jsonPrimitive.content
        runBlocking { TokenStore(context()).saveToken(token) }
    }
}

fun context(): Application = ApplicationProvider.getApplicationContext()

fun launchApp(): ActivityScenario<MainActivity> = ActivityScenario.launch(MainActivity::class.java)

/** Robolectric's connectivity shadows: the default network goes away. */
fun goOffline() {
    val cm = context().getSystemService(ConnectivityManager::class.java)!!
    val shadow = shadowOf(cm)
    val network = cm.activeNetwork
    shadow.setActiveNetworkInfo(null)
    shadow.networkCallbacks.forEach { it.onLost(network!!) }
}

/** Lets the main looper run (network and database results land there) until the condition holds. */
fun ComposeTestRule.await(timeoutMs: Long = 10_000, condition: () -> Boolean) {
    val deadline = System.currentTimeMillis() + timeoutMs
    while (true) {
        waitForIdle()
        if (condition()) return
        if (System.currentTimeMillis() > deadline) throw AssertionError("condition not met in $timeoutMs ms")
        Thread.sleep(20)
    }
}

fun ComposeTestRule.waitForText(text: String, timeoutMs: Long = 10_000): SemanticsNodeInteraction {
    await(timeoutMs) { onAllNodes(hasText(text, substring = true)).fetchSemanticsNodes().isNotEmpty() }
    return onAllNodes(hasText(text, substring = true))[0]
}

fun ComposeTestRule.waitForNoText(text: String) =
    await { onAllNodes(hasText(text, substring = true)).fetchSemanticsNodes().isEmpty() }

fun ComposeTestRule.typeInto(label: String, text: String) {
    onNode(hasSetTextAction() and hasText(label)).performTextReplacement(text)
}

fun ComposeTestRule.logIn(email: String = READER_EMAIL, password: String = READER_PASSWORD) {
    waitForText("Prijavi se")
    typeInto("Email", email)
    typeInto("Lozinka", password)
    onNodeWithText("Prijavi se").performClick()
}

/** Logs in through the screens and runs a sync from Home, so the customers are cached. */
fun ComposeTestRule.logInAndSync() {
    logIn()
    waitForText("Sinhronizuj").performClick()
    waitForNoText("Zadnja sinhronizacija: Nikada")
}

/** A second connection to the app's database file, for setting up and checking local state. */
fun appDatabase() = DatabaseModule.provideDatabase(context())

/** Stores a reading on the server as the logged-in reader, as another device would. */
fun StubServerRule.postReading(customerId: Long, value: Long) {
    val token = runBlocking { TokenStore(context()).getToken() }
    val body = """{"customer_id":$customerId,"value":$value,"source":"manual"}"""
    val request = Request.Builder().url(server.baseUrl + "api/readings").header("Authorization", "Bearer $token")
        .post(body.toRequestBody("application/json".toMediaType())).build()
    OkHttpClient().newCall(request).execute().close()
}

/** Records the WebViews that load a page, so a test can read what was rendered. */
@Implements(WebView::class)
class RecordingWebView : ShadowWebView() {
    @Implementation
    override fun loadDataWithBaseURL(baseUrl: String?, data: String?, mimeType: String?, encoding: String?, historyUrl: String?) {
        super.loadDataWithBaseURL(baseUrl, data, mimeType, encoding, historyUrl)
        last = this
    }

    companion object {
        var last: RecordingWebView? = null
    }
}

/** Gives each RFCOMM socket a large pipe and keeps its far end, so a test can read what was sent. */
@Implements(BluetoothDevice::class)
class RecordingBluetoothDevice : ShadowBluetoothDevice() {
    @Implementation
    override fun createRfcommSocketToServiceRecord(uuid: UUID): BluetoothSocket {
        val socket = super.createRfcommSocketToServiceRecord(uuid)
        val sink = PipedInputStream(1 shl 16)
        shadowOf(socket).setOutputStream(PipedOutputStream(sink))
        sinks += sink
        return socket
    }

    companion object {
        val sinks = mutableListOf<PipedInputStream>()
    }
}

/** Replaces MainActivity's content with the app's own graph, started at the given route. */
fun AndroidComposeTestRule<*, MainActivity>.openAt(route: Any) = runOnUiThread {
    activity.setContent { LanvivexTheme { LanvivexNavGraph(rememberNavController(), route) } }
}

/** Opens the customer from the Kupci tab. */
fun ComposeTestRule.openCustomer(name: String) {
    onAllNodesWithText("Kupci")[0].performClick()
    waitForText(name).performClick()
}

/** Opens manual entry from the customer's detail. */
fun ComposeTestRule.openManualReading(customerName: String) {
    openCustomer(customerName)
    waitForText("Rucni unos").performClick()
    waitForText("Prethodno stanje")
}

/** A manual reading for the customer, through the screens, up to the result screen. */
fun ComposeTestRule.readMeter(customerName: String, value: Long) {
    openManualReading(customerName)
    onNode(hasSetTextAction()).performTextReplacement(value.toString())
    onNodeWithText("Sacuvaj ocitanje").performClick()
    waitForText("Novo stanje: $value m³")
}

/** What the server holds, read as the logged-in reader. */
fun StubServerRule.get(path: String): String {
    val token = runBlocking { TokenStore(context()).getToken() }
    val request = Request.Builder().url(server.baseUrl + path).header("Authorization", "Bearer $token").build()
    return OkHttpClient().newCall(request).execute().use { it.body!!.string() }
}

/** A meter photo: the digits in black on white, inside the crop screen's starting box. */
fun writeMeterPhoto(digits: String): File {
    val bitmap = Bitmap.createBitmap(800, 1000, Bitmap.Config.ARGB_8888)
    val canvas = Canvas(bitmap)
    canvas.drawColor(Color.WHITE)
    canvas.drawText(digits, 260f, 475f, Paint().apply { color = Color.BLACK; textSize = 110f; isAntiAlias = true })
    val file = File(context().filesDir, "meter_${System.nanoTime()}.jpg")
    file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.JPEG, 95, it) }
    return file
}
