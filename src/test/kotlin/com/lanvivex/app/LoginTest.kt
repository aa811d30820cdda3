/*
 * Launches the app with no stored token and checks the login screen's outcomes: a good login, a
 * user without billing data, an empty field and a wrong password. Each result is read back through
 * a TokenStore built on the test context.
 */
package com.lanvivex.app

import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import com.lanvivex.app.data.local.TokenStore
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class LoginTest {
    private val stub = StubServerRule()
    private val compose = createEmptyComposeRule()

    @get:Rule
    val rules: RuleChain = RuleChain.outerRule(stub).around(compose)

    /**
     * A new TokenStore on every access, built on the same context the app uses.
     */
    private val tokenStore get() = TokenStore(context())

    @Test
    fun goodLoginStoresTheUserAndOpensHome() {
        launchApp()
        compose.logIn()
        compose.waitForText("Aktivni kupci")
        compose.waitForText("JKP Vodovod Testgrad")
        runBlocking {
            assertNotNull(tokenStore.getToken())
            assertEquals("Marko Citac", tokenStore.getUserName())
            // A delta of 0.0 demands exactly 1.5.
            assertEquals(1.5, tokenStore.getBillingSettings()!!.pricePerM3, 0.0)
        }
    }

    @Test
    fun userWithoutVodovodStoresNoBillingSettings() {
        launchApp()
        // This account logs in and has its name saved, but the store keeps no billing settings for
        // it.
        compose.logIn("pripravnik@vodovod.test", "lozinka456")
        compose.waitForText("Aktivni kupci")
        runBlocking {
            assertEquals("Ana Pripravnik", tokenStore.getUserName())
            assertNull(tokenStore.getBillingSettings())
        }
    }

    @Test
    fun emptyFieldIsReportedWithoutLoggingIn() {
        launchApp()
        compose.waitForText("Prijavi se")
        // Only the email is filled; the password stays empty.
        compose.typeInto("Email", READER_EMAIL)
        compose.onNodeWithText("Prijavi se").performClick()
        compose.waitForText("Unesite email i lozinku").assertIsDisplayed()
        // The empty field is caught before any request, so no token is stored.
        runBlocking { assertNull(tokenStore.getToken()) }
    }

    @Test
    fun wrongPasswordShowsAnErrorAndStays() {
        launchApp()
        compose.logIn(password = "pogresna")
        compose.waitForText("Pogresan email ili lozinka").assertIsDisplayed()
        // The login button is still shown, so the screen did not change.
        compose.onNodeWithText("Prijavi se").assertIsDisplayed()
        runBlocking { assertNull(tokenStore.getToken()) }
    }
}
