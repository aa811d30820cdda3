/*
 * Drives MainActivity's home screen through the UI: the dashboard counts after a sync, a new
 * reading listed among today's readings, the message when the sync cannot reach the server, and
 * logout. The RuleChain starts the stub rule outside the compose rule. As a result, the server is
 * up before the activity launches and stays up until the activity is torn down.
 */
package com.lanvivex.app

import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import com.lanvivex.app.data.local.TokenStore
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class HomeTest {
    private val stub = StubServerRule()
    private val compose = createAndroidComposeRule<MainActivity>()

    @get:Rule
    val rules: RuleChain = RuleChain.outerRule(stub).around(compose)

    @Test
    fun dashboardShowsTheFiguresAfterASync() {
        compose.logInAndSync()
        // three active customers, none read today, nothing pending
        compose.await { compose.onAllNodes(hasText("3") and hasText("Aktivni kupci")).fetchSemanticsNodes().isNotEmpty() }
        compose.onNode(hasText("0") and hasText("Ocitano danas")).assertIsDisplayed()
        compose.onNode(hasText("0") and hasText("Na cekanju")).assertIsDisplayed()
        // Matches the last-sync line only once it shows a time instead of Nikada, so the sync must
        // have stored its time.
        compose.onNode(hasText("Zadnja sinhronizacija: ", substring = true) and !hasText("Nikada", substring = true)).assertIsDisplayed()
    }

    @Test
    fun dashboardListsTodaysReadings() {
        compose.logInAndSync()
        compose.readMeter("Hodzic Amir", 1215)
        // onNodeWithText needs exactly one node with this text; after this click several may
        // exist, so the next click takes the last one.
        compose.onNodeWithText("Pocetna").performClick()
        compose.onAllNodesWithText("Pocetna").onLast().performClick()
        compose.waitForText("Amir Hodzic")
        // The reading is listed with the value in m³, and the today count moves from 0 to 1.
        compose.onNodeWithText("1215 m³").assertIsDisplayed()
        compose.onNode(hasText("1") and hasText("Ocitano danas")).assertExists()
    }

    @Test
    fun failedSyncShowsItsMessage() {
        compose.logIn()
        compose.waitForText("Aktivni kupci")
        // Stopping the server after login makes the request behind the sync button fail.
        stub.server.stop()
        compose.onNodeWithText("Sinhronizuj").performClick()
        compose.waitForText("Sinhronizacija prekinuta").assertIsDisplayed()
    }

    @Test
    fun logOutClearsTheTokenAndOpensLogin() {
        compose.logIn()
        compose.waitForText("Aktivni kupci")
        compose.onNodeWithContentDescription("Odjava").performClick()
        compose.waitForText("Prijavi se")
        // Logout clears the token asynchronously, so the test polls until a fresh TokenStore reads
        // null before checking that the user name is gone too.
        compose.await { runBlocking { TokenStore(context()).getToken() } == null }
        runBlocking { assertNull(TokenStore(context()).getUserName()) }
    }
}
