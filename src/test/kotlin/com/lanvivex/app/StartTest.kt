/*
 * Checks which screen the app opens first: login without a stored token, home with one. The login
 * test also prints the unmerged semantics tree and draws the window into a PNG.
 */
package com.lanvivex.app

import android.graphics.Bitmap
import android.graphics.Canvas
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onRoot
import androidx.compose.ui.test.printToString
import com.lanvivex.app.data.local.TokenStore
import java.io.File
import kotlinx.coroutines.runBlocking
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

/**
 * The start job. Run alone (README's start command) it also prints the first screen's texts and
 * saves a screenshot to target/start-screen.png.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartTest {
    private val stub = StubServerRule()
    private val compose = createEmptyComposeRule()

    @get:Rule
    val rules: RuleChain = RuleChain.outerRule(stub).around(compose)

    @Test
    fun opensLoginWithoutStoredToken() {
        val scenario = launchApp()
        compose.waitForText("Prijavi se")
        compose.waitForText("Lozinka")
        // The unmerged tree lists each text node separately.
        println(compose.onRoot(useUnmergedTree = true).printToString())
        // A relative path, resolved against the test's working directory.
        val png = File("target/start-screen.png")
        scenario.onActivity { activity ->
            val view = activity.window.decorView
            // Drawn from the decor view at its laid-out size; PNG is lossless, so the quality 100
            // has no effect.
            val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
            view.draw(Canvas(bitmap))
            png.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        }
        println("Screenshot: ${png.absolutePath}")
    }

    @Test
    fun opensHomeWithStoredToken() {
        // Saved before launch; a token that no login ever issued is enough to open home.
        runBlocking { TokenStore(context()).saveToken("stored-token") }
        launchApp()
        compose.waitForText("Aktivni kupci")
        compose.waitForText("Pocetna")
    }
}
