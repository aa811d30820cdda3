/*
 * Checks the pending tab, the more screen, and logout from the more screen. The pending test
 * writes queue rows straight into the app's database while the app runs, then reopens the tab and
 * reads each row's labels. The other tests drive the more screen, then check the token store and
 * the server's answer afterwards.
 */
package com.lanvivex.app

import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import com.lanvivex.app.data.local.TokenStore
import com.lanvivex.app.data.local.entity.PendingReadingEntity
import java.time.LocalDateTime
import java.time.ZoneId
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class PendingAndMoreTest {
    private val stub = StubServerRule()
    private val compose = createEmptyComposeRule()

    @get:Rule
    val rules: RuleChain = RuleChain.outerRule(stub).around(compose)

    /**
     * Epoch millis for a fixed day at the given local time in the default zone, so the screen,
     * formatting in the same zone, shows the same hour and minute.
     */
    private fun localMillis(hour: Int, minute: Int) =
        LocalDateTime.of(2026, 12, 1, hour, minute).atZone(ZoneId.systemDefault()).toInstant().toEpochMilli()

    @Test
    fun pendingTabListsQueuedReadingsAndDeletes() {
        launchApp()
        compose.logIn()
        compose.waitForText("Aktivni kupci")
        // Several nodes carry this text; the last one is taken as the tab.
        compose.onAllNodesWithText("Na cekanju").onLast().performClick()
        compose.waitForText("Nema ocitanja na cekanju")
        val db = appDatabase()
        runBlocking {
            // Inserted first into an empty table, this row gets id 1, so the markFailed call below
            // hits it; the expected texts show it as error and the delete row as pending.
            db.pendingReadingDao().insert(PendingReadingEntity(customerId = 2, customerName = "Begic Lejla", value = 530, source = "manual", createdAt = localMillis(9, 30)))
            // A delete_today row with value 0 is shown under its own label, not as a value.
            db.pendingReadingDao().insert(PendingReadingEntity(customerId = 1, customerName = "Hodzic Amir", value = 0, source = "manual", createdAt = localMillis(9, 45), operation = "delete_today"))
            db.pendingReadingDao().markFailed(1, "Stanje ne moze biti manje od prethodnog (540)")
        }
        db.close()
        // The checks run only after leaving the tab and opening it again.
        compose.onAllNodesWithText("Pocetna").onLast().performClick()
        compose.waitForText("Aktivni kupci")
        compose.onAllNodesWithText("Na cekanju").onLast().performClick()
        compose.waitForText("Begic Lejla")
        compose.onNodeWithText("530 m³").assertExists()
        compose.onNodeWithText("Brisanje danasnjeg ocitanja").assertExists()
        compose.onNodeWithText("Stanje ne moze biti manje od prethodnog (540)").assertExists()
        // Each row's line holds its date and time as dd.MM.yyyy HH:mm, a middle dot and its
        // status, so matching is by substring.
        compose.onNodeWithText("01.12.2026 09:30 · error", substring = true).assertExists()
        compose.onNodeWithText("01.12.2026 09:45 · pending", substring = true).assertExists()
    }

    @Test
    fun moreShowsTheVodovodAndSyncs() {
        launchApp()
        compose.logIn()
        compose.waitForText("Aktivni kupci")
        compose.onNodeWithText("Vise").performClick()
        compose.waitForText("Glavna 1, Testgrad")
        compose.onNodeWithText("JKP Vodovod Testgrad").assertExists()
        compose.onNodeWithText("Korisnik: Marko Citac").assertExists()
        // Before any sync this line reads Nikada; pressing the sync button must replace it.
        compose.onNodeWithText("Zadnja sinhronizacija: Nikada").assertExists()
        compose.onNodeWithText("Sinhronizuj").performClick()
        compose.waitForNoText("Zadnja sinhronizacija: Nikada")
    }

    @Test
    fun logOutFromMoreTellsTheServerAndOpensLogin() {
        launchApp()
        compose.logIn()
        compose.waitForText("Aktivni kupci")
        // Kept so it can be written back and checked against the server after logout.
        val oldToken = runBlocking { TokenStore(context()).getToken() }
        compose.onNodeWithText("Vise").performClick()
        compose.waitForText("Odjavi se").performClick()
        compose.waitForText("Prijavi se")
        runBlocking {
            assertNull(TokenStore(context()).getToken())
            TokenStore(context()).saveToken(oldToken!!)
        }
        // The server answers Unauthenticated with the old token in the store, so logging out ended
        // that session on the server too.
        assertTrue(stub.get("api/auth/user").contains("Unauthenticated"))
    }
}
