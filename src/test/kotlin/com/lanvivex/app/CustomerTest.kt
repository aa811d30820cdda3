/*
 * Robolectric UI tests for the customer list, the detail screen, deleting today's reading and
 * printing from history. Each runs against a fresh StubServer with cleared preferences. Every test
 * launches MainActivity and logs in and syncs through the screens. It then sets up or checks local
 * state through a second database connection, and server state through direct HTTP calls.
 * RecordingWebView replaces the WebView shadow so the PDF receipt's HTML can be read back.
 */
package com.lanvivex.app

import androidx.compose.ui.test.assertCountEquals
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextReplacement
import androidx.compose.ui.test.hasSetTextAction
import com.lanvivex.app.data.local.entity.PendingReadingEntity
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [RecordingWebView::class])
class CustomerTest {
    private val stub = StubServerRule()
    private val compose = createEmptyComposeRule()

    /**
     * The stub is the outer rule, so the server runs and the base URL is set before the compose
     * rule starts, and the server stops only after the compose rule finishes.
     */
    @get:Rule
    val rules: RuleChain = RuleChain.outerRule(stub).around(compose)

    @Test
    fun listSearchesFiltersAndMarksQueuedReadings() {
        launchApp()
        compose.logInAndSync()
        // Seeds state the sync did not provide: customer 1 read today at 1210 and a queued reading
        // for customer 2. The extra connection is closed afterwards.
        runBlocking {
            val db = appDatabase()
            db.customerDao().updateTodayReading(1, 1210, "2026-12-16T08:00:00")
            db.pendingReadingDao().insert(PendingReadingEntity(customerId = 2, customerName = "Begic Lejla", value = 530, source = "manual"))
            db.close()
        }
        compose.onAllNodesWithText("Kupci")[0].performClick()
        compose.waitForText("Zukic Emir")
        // A queued reading marks its row with Na cekanju.
        compose.onNode(hasText("Begic Lejla") and hasText("Na cekanju")).assertExists()

        // The search matches Hodzic Amir but not Zukic Emir in the stub data.
        compose.onNode(hasSetTextAction()).performTextReplacement("Mostar")
        compose.waitForNoText("Zukic Emir")
        compose.onNodeWithText("Hodzic Amir").assertIsDisplayed()
        // Clearing the search restores the full list before the filters are tried.
        compose.onNode(hasSetTextAction()).performTextReplacement("")

        // Under Ocitani, customer 1 stays because it was read today, and customer 2 drops out
        // because it has only a queued reading.
        compose.onNodeWithText("Ocitani").performClick()
        compose.waitForNoText("Begic Lejla")
        compose.onNodeWithText("Hodzic Amir").assertIsDisplayed()
        compose.onNodeWithText("Neocitani").performClick()
        compose.waitForText("Zukic Emir")
        // Neocitani shows Zukic Emir and none of Hodzic Amir's nodes.
        compose.onAllNodesWithText("Hodzic Amir").assertCountEquals(0)

        compose.onNodeWithText("Begic Lejla").performClick()
        // Tapping the customer with the queued reading still opens its detail.
        compose.waitForText("Obala 5")
    }

    @Test
    fun detailShowsTheCustomerAndHistory() {
        launchApp()
        compose.logInAndSync()
        compose.openCustomer("Hodzic Amir")
        // The detail shows the phone, the latest value 1200 and two history entries with
        // consumption 10, and no Ocitano danas because nothing was read today.
        compose.waitForText("Tel: 061111222")
        compose.onNodeWithText("1200 m³").assertIsDisplayed()
        compose.onAllNodesWithText("Potrosnja: 10 m³").assertCountEquals(2)
        assertTrue(compose.onAllNodes(hasText("Ocitano danas")).fetchSemanticsNodes().isEmpty())
    }

    @Test
    fun detailErrorThenRetry() {
        launchApp()
        compose.logInAndSync()
        // With the server down, loading the detail fails with the offline message.
        stub.server.stop()
        compose.openCustomer("Hodzic Amir")
        compose.waitForText("Nema interneta")
        // Reusing the port keeps the app's base URL valid, and a fresh token is stored for the new
        // server.
        stub.restartOnSamePort()
        compose.onNodeWithText("Pokusaj ponovo").performClick()
        compose.waitForText("Tel: 061111222")
    }

    @Test
    fun deleteTodayOnlineGoesBackToThePreviousReading() {
        launchApp()
        compose.logInAndSync()
        // A reading posted from outside gives customer 1 a value of 1216 for today, which the
        // detail then offers to delete.
        stub.postReading(1, 1216)
        compose.openCustomer("Hodzic Amir")
        compose.waitForText("Obrisi danasnje ocitanje").performClick()
        compose.onNodeWithText("Obrisi").performClick()
        compose.waitForNoText("1216 m³")
        val db = appDatabase()
        runBlocking {
            // After the online delete, the cache falls back to 1200 and nothing is queued.
            assertEquals(1200L, db.customerDao().getById(1)!!.lastReadingValue)
            assertTrue(db.pendingReadingDao().getAll().first().isEmpty())
        }
        db.close()
    }

    @Test
    fun deleteTodayOfflineIsQueued() {
        launchApp()
        compose.logInAndSync()
        stub.postReading(1, 1216)
        compose.openCustomer("Hodzic Amir")
        // Waits for the detail to load online before cutting the network.
        compose.waitForText("Obrisi danasnje ocitanje")
        goOffline()
        compose.onNodeWithText("Obrisi danasnje ocitanje").performClick()
        compose.onNodeWithText("Obrisi").performClick()
        val db = appDatabase()
        // Polls because the queue insert lands asynchronously; db is closed only after the check.
        compose.await { runBlocking { db.pendingReadingDao().getAll().first().isNotEmpty() } }
        // single() also asserts that exactly one item is queued.
        runBlocking { assertEquals("delete_today", db.pendingReadingDao().getAll().first().single().operation) }
        db.close()
    }

    @Test
    fun printingAPastReadingRendersTheReceipt() {
        launchApp()
        compose.logInAndSync()
        compose.openCustomer("Hodzic Amir")
        compose.waitForText("1200 m³")
        // Taps the history's print button labelled Printaj 3.
        compose.onNodeWithContentDescription("Printaj 3").performClick()
        compose.await { RecordingWebView.last != null }
        // The rendered HTML must carry the customer, the header name, the value, the previous
        // reading and the total.
        val html = RecordingWebView.last!!.lastLoadDataWithBaseURL.data
        assertTrue(html.contains("Hodzic Amir"))
        assertTrue(html.contains("JKP Vodovod Testgrad"))
        assertTrue(html.contains("1200 m³"))
        assertTrue(html.contains("Prethodno stanje"))
        assertTrue(html.contains("UKUPNO"))
        // Fires the page-load callbacks so that code waiting for the page to finish can run.
        RecordingWebView.last!!.performSuccessfulPageLoadClientCallbacks()
    }
}
