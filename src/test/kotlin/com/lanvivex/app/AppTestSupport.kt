package com.lanvivex.app

import android.app.Application
import android.content.Context
import android.net.ConnectivityManager
import androidx.compose.ui.test.SemanticsNodeInteraction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.ComposeTestRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextReplacement
import androidx.compose.ui.test.hasSetTextAction
import androidx.datastore.preferences.core.edit
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.lanvivex.app.data.local.dataStore
import com.lanvivex.stub.StubServer
import java.io.File
import kotlinx.coroutines.runBlocking
import org.junit.rules.ExternalResource
import org.robolectric.Shadows.shadowOf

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
        runBlocking { context().dataStore.edit { it.clear() } }
    }

    override fun after() {
        server.stop()
    }
}

fun context(): Application = ApplicationProvider.getApplicationContext()

fun launchApp(): ActivityScenario<MainActivity> = ActivityScenario.launch(MainActivity::class.java)

/** Robolectric's connectivity shadows: the default network goes away. */
fun goOffline() {
    val cm = context().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    val shadow = shadowOf(cm)
    val network = cm.activeNetwork
    shadow.setActiveNetworkInfo(null)
    shadow.networkCallbacks.forEach { it.onLost(network!!) }
}

fun ComposeTestRule.waitForText(text: String, timeoutMs: Long = 10_000): SemanticsNodeInteraction {
    waitUntil(timeoutMs) { onAllNodes(hasText(text, substring = true)).fetchSemanticsNodes().isNotEmpty() }
    return onAllNodes(hasText(text, substring = true))[0]
}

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
    waitUntil(10_000) { onAllNodes(hasText("Zadnja sinhronizacija: Nikada")).fetchSemanticsNodes().isEmpty() }
}
