/*
 * Drives the meter-reading flow in MainActivity: manual entry and its checks, offline queueing,
 * the crop screen, OCR and hand-typed confirmation, and the camera's permission and flash. Most
 * tests log in and sync first, then either jump to a route with openAt or walk through the
 * customer screens. Results are checked in the UI, in the app's database opened beside it, or in
 * the customer JSON the server returns. Native graphics mode lets the photo files be decoded and
 * measured as real bitmaps.
 */
package com.lanvivex.app

import android.Manifest
import android.graphics.BitmapFactory
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.onRoot
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextReplacement
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.swipe
import com.lanvivex.app.navigation.CameraRoute
import com.lanvivex.app.navigation.ConfirmReadingRoute
import com.lanvivex.app.navigation.CropRoute
import java.io.File
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ReadingFlowTest {
    private val stub = StubServerRule()
    private val compose = createAndroidComposeRule<MainActivity>()

    @get:Rule
    val rules: RuleChain = RuleChain.outerRule(stub).around(compose)

    /**
     * Replaces the whole text of the single editable node; the call fails if more than one node
     * accepts text.
     */
    private fun enterManualValue(value: String) =
        compose.onNode(hasSetTextAction()).performTextReplacement(value)

    @Test
    fun manualReadingRefusesEmptyAndLowerValues() {
        compose.logInAndSync()
        compose.openManualReading("Hodzic Amir")
        // Nothing typed yet, so saving is disabled.
        compose.onNodeWithText("Sacuvaj ocitanje").assertIsNotEnabled()
        enterManualValue("12a")
        // A non-numeric value keeps it disabled.
        compose.onNodeWithText("Sacuvaj ocitanje").assertIsNotEnabled()
        enterManualValue("1100")
        compose.onNodeWithText("Sacuvaj ocitanje").performClick()
        // 1100 is below the stored 1200, so the save is refused and the server still holds 1200
        // with no 1100.
        compose.waitForText("Stanje ne moze biti manje od prethodnog (1200)")
        assertTrue(stub.get("api/customers/1").contains("\"value\":1200"))
        assertTrue(!stub.get("api/customers/1").contains("\"value\":1100"))
    }

    @Test
    fun manualReadingOfflineIsQueued() {
        compose.logInAndSync()
        compose.openManualReading("Hodzic Amir")
        // Going offline after the screen has opened, so only the save meets the missing network.
        goOffline()
        enterManualValue("1215")
        compose.onNodeWithText("Sacuvaj ocitanje").performClick()
        compose.waitForText("Ocitanje sacuvano lokalno")
        val db = appDatabase()
        // The save left exactly one queued row, holding the typed value.
        runBlocking { assertEquals(1215L, db.pendingReadingDao().getAll().first().single().value) }
        db.close()
        // Gotovo closes the result and returns to the list with its search field.
        compose.onNodeWithText("Gotovo").performClick()
        compose.waitForText("Pretraga")
    }

    @Test
    fun cropBoxResizesAndConfirmWritesTheCroppedJpeg() {
        compose.logInAndSync()
        val photo = writeMeterPhoto("1250")
        // Opened straight at the crop route for customer 1 with the written photo.
        compose.openAt(CropRoute(1, photo.absolutePath))
        compose.waitForText("Oznacite brojcanik")
        // drag the bottom edge of the box down past the picture
        compose.onRoot().performTouchInput {
            // Assumes the box's bottom edge starts at half the canvas height.
            val boxBottom = Offset(centerX, height * 0.5f)
            swipe(boxBottom, Offset(centerX, height - 1f))
        }
        // Files present before confirming, so the new crop file can be told apart from them.
        val before = context().getExternalFilesDir(null)!!.listFiles().orEmpty().toSet()
        // the photo decodes in the background: tap again until it is there
        compose.await {
            val confirmOpen = compose.onAllNodes(hasText("Potvrda ocitanja")).fetchSemanticsNodes().isNotEmpty()
            if (!confirmOpen) compose.onNodeWithText("Obradi sliku").performClick()
            confirmOpen
        }
        // Exactly one new file whose name starts with crop_ must appear.
        val cropped = context().getExternalFilesDir(null)!!.listFiles()!!.single { it !in before && it.name.startsWith("crop_") }
        // Only the header is decoded: inJustDecodeBounds fills outWidth and outHeight without
        // loading pixels.
        val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        BitmapFactory.decodeFile(cropped.absolutePath, bounds)
        assertEquals(560, bounds.outWidth)
        // the photo is letterboxed above and below, so a box from 36 % of the canvas down holds more than 64 % of it
        assertTrue("from the box's top to the photo's bottom", bounds.outHeight > 640)
    }

    @Test
    fun ocrValueIsSentAsOcr() {
        compose.logInAndSync()
        compose.openAt(ConfirmReadingRoute(1, writeMeterPhoto("1250").absolutePath))
        compose.waitForText("Pouzdanost")
        // The value field is already there while the recognised value is awaited.
        compose.onNode(hasSetTextAction()).assertExists()
        compose.waitForText("1250")
        compose.onNodeWithText("Potvrdi ocitanje").performClick()
        compose.waitForText("Novo stanje: 1250 m³")
        // The OCR value is sent as source ocr, with consumption 1250 − 1200 = 50.
        assertTrue(stub.get("api/customers/1").contains("\"value\":1250,\"previous_value\":1200,\"consumption\":50,\"source\":\"ocr\""))
    }

    @Test
    fun valueTypedByHandIsSentAsManual() {
        compose.logInAndSync()
        compose.openAt(ConfirmReadingRoute(1, writeMeterPhoto("1250").absolutePath))
        compose.waitForText("Pouzdanost")
        // Switching to hand entry sends the value as manual even though a photo was read: 1260 −
        // 1200 = 60.
        compose.onNodeWithText("Unesi rucno").performClick()
        compose.onNode(hasSetTextAction()).performTextReplacement("1260")
        compose.onNodeWithText("Potvrdi ocitanje").performClick()
        compose.waitForText("Novo stanje: 1260 m³")
        assertTrue(stub.get("api/customers/1").contains("\"value\":1260,\"previous_value\":1200,\"consumption\":60,\"source\":\"manual\""))
    }

    @Test
    fun confirmationOfflineOpensInManualEntryAndQueues() {
        compose.logInAndSync()
        goOffline()
        val photo = writeMeterPhoto("1250")
        compose.openAt(ConfirmReadingRoute(1, photo.absolutePath))
        // Without network the confirm screen opens in manual entry and shows this notice.
        compose.waitForText("Nema interneta")
        compose.onNode(hasSetTextAction()).performTextReplacement("1230")
        compose.onNodeWithText("Potvrdi ocitanje").performClick()
        compose.waitForText("Ocitanje sacuvano lokalno")
        val db = appDatabase()
        // The queued row keeps the photo's path.
        runBlocking { assertEquals(photo.absolutePath, db.pendingReadingDao().getAll().first().single().photoPath) }
        db.close()
    }

    @Test
    fun cameraAsksForPermission() {
        compose.logInAndSync()
        compose.openCustomer("Hodzic Amir")
        compose.waitForText("Fotografisi").performClick()
        compose.waitForText("Dozvoli kameru").performClick()
        compose.waitForIdle()
        // single() fails if any permission other than the camera was requested along with it.
        assertEquals(Manifest.permission.CAMERA, shadowOf(compose.activity).lastRequestedPermission.requestedPermissions.single())
    }

    @Test
    fun cameraFlashToggles() {
        // Granted up front, so the route opens the camera screen without asking; no camera is
        // available in this environment, hence the message awaited below.
        shadowOf(context()).grantPermissions(Manifest.permission.CAMERA)
        compose.logInAndSync()
        compose.openAt(CameraRoute(1))
        compose.waitForText("Kamera nije dostupna")
        // One tap switches the button's content description to the other state.
        compose.onNodeWithContentDescription("Blic ukljucen").performClick()
        compose.onNodeWithContentDescription("Blic iskljucen").assertExists()
    }
}
