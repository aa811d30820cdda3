/*
 * Lets the user photograph a customer's meter. Without camera permission, it shows only a request
 * button and a back button. With permission, it binds a back-camera preview and an ImageCapture to
 * the lifecycle. A tap focuses the camera and briefly shows a ring, and the flash is toggled
 * through the view model. The shutter saves a JPEG into app storage; on success it reports the
 * file's Uri to the view model and then passes the customer id and path to onCapture. Binding or
 * capture failures become an error message drawn above the shutter.
 */
package com.lanvivex.app.ui.capture

import android.Manifest
import android.net.Uri
import androidx.camera.core.CameraControl
import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageCapture
import androidx.camera.core.ImageCaptureException
import androidx.camera.core.Preview
import androidx.camera.view.PreviewView
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.CameraAlt
import androidx.compose.material.icons.filled.FlashOff
import androidx.compose.material.icons.filled.FlashOn
import androidx.compose.material3.Button
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.core.content.ContextCompat
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.google.accompanist.permissions.ExperimentalPermissionsApi
import com.google.accompanist.permissions.isGranted
import com.google.accompanist.permissions.rememberPermissionState
import com.lanvivex.app.ui.theme.LightFieldError
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

@OptIn(ExperimentalPermissionsApi::class)
@Composable
fun CameraScreen(
    customerId: Long,
    onCapture: (Long, String) -> Unit,
    onBack: () -> Unit,
    viewModel: CameraViewModel = hiltViewModel(),
) {
    val context = LocalContext.current
    val lifecycleOwner = LocalLifecycleOwner.current
    val scope = rememberCoroutineScope()
    // collectAsStateWithLifecycle pauses collection while the screen is below STARTED.
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()
    val cameraPermission = rememberPermissionState(Manifest.permission.CAMERA)

    // The early return skips every remember below. Once permission is granted, the screen
    // recomposes into the camera branch and only then creates ImageCapture and PreviewView.
    if (!cameraPermission.status.isGranted) {
        Column(
            Modifier.fillMaxSize().padding(24.dp),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Text("Za fotografisanje vodomjera potrebna je dozvola za kameru.")
            Button(onClick = { scope.launch { requestCameraPermission(cameraPermission) } }) { Text("Dozvoli kameru") }
            Button(onClick = onBack) { Text("Nazad") }
        }
        return
    }

    // Remembered so the instance bound to the camera is the same one the shutter calls takePicture
    // on.
    val imageCapture = remember { ImageCapture.Builder().build() }
    val cameraControl = remember { mutableStateOf<CameraControl?>(null) }
    val focusPoint = remember { mutableStateOf<Offset?>(null) }
    val showFocusIndicator = remember { mutableStateOf(false) }
    val previewView = remember { PreviewView(context) }
    // Reassigned on every recomposition, so a flash toggle in uiState reaches the next shot
    // without rebinding the camera.
    imageCapture.flashMode = if (uiState.isFlashOn) ImageCapture.FLASH_MODE_ON else ImageCapture.FLASH_MODE_OFF

    // Keyed on the remembered previewView, so binding runs once per view. unbindAll first drops
    // use cases left on the provider by an earlier binding.
    LaunchedEffect(previewView) {
        try {
            // withContext moves the provider load to Dispatchers.IO, so the main thread is not
            // held while it completes.
            val provider = withContext(Dispatchers.IO) { loadCameraProvider(context) }
            val preview = Preview.Builder().build().also { it.surfaceProvider = previewView.surfaceProvider }
            provider.unbindAll()
            val camera = provider.bindToLifecycle(lifecycleOwner, CameraSelector.DEFAULT_BACK_CAMERA, preview, imageCapture)
            // cameraControl stays null until binding succeeds, which keeps the shutter button
            // disabled.
            cameraControl.value = camera.cameraControl
        } catch (e: Exception) {
            // A failure in loading or binding becomes an error message in uiState rather than
            // leaving the effect by an exception.
            viewModel.onCaptureError("Kamera nije dostupna: ${e.message}")
        }
    }
    // Re-run when the lifecycle owner changes; the returned result's onDispose runs on that change
    // or when the screen leaves composition.
    DisposableEffect(lifecycleOwner) { CameraProviderDisposable(context) }
    // the focus ring shows for a moment after each tap
    LaunchedEffect(focusPoint.value, showFocusIndicator.value) {
        // A new tap changes focusPoint and restarts this effect, so the second counts from the
        // latest tap: taps at 0 ms and 600 ms hide the ring at 1600 ms.
        delay(1_000)
        showFocusIndicator.value = false
    }

    // Keyed on the view model, so the callbacks keep their identity across recompositions.
    val onPhotoCaptured = remember(viewModel) { CameraScreenPhotoCapturedRef(viewModel) }
    val toggleFlash = remember(viewModel) { CameraScreenToggleFlashRef(viewModel) }
    Box(Modifier.fillMaxSize().background(Color.Black)) {
        AndroidView(
            factory = { previewView },
            modifier = Modifier.fillMaxSize().pointerInput(Unit) {
                // pointerInput(Unit) starts the handler once and never restarts it. It is given
                // the state holders rather than their values, so a cameraControl set later still
                // reaches it.
                handleTapToFocus(focusPoint, showFocusIndicator, cameraControl)
            }
        )
        val point = focusPoint.value
        // Both checks are needed, because the ring hides after its timer while focusPoint keeps
        // the last tap.
        if (showFocusIndicator.value && point != null) {
            with(LocalDensity.current) {
                // The tap point is in pixels; converting to dp and subtracting half the 60 dp size
                // centres the ring. At density 2, a tap at (300, 600) px puts the box at (120,
                // 270) dp.
                Box(
                    Modifier.offset(point.x.toDp() - 30.dp, point.y.toDp() - 30.dp).size(60.dp)
                        .border(2.dp, Color.White, CircleShape)
                )
            }
        }
        Row(Modifier.fillMaxWidth().padding(8.dp), horizontalArrangement = Arrangement.SpaceBetween) {
            IconButton(onClick = onBack) { Icon(Icons.AutoMirrored.Filled.ArrowBack, "Nazad", tint = Color.White) }
            IconButton(onClick = { toggleFlash() }) {
                Icon(
                    if (uiState.isFlashOn) Icons.Default.FlashOn else Icons.Default.FlashOff,
                    if (uiState.isFlashOn) "Blic ukljucen" else "Blic iskljucen",
                    tint = Color.White
                )
            }
        }
        Column(Modifier.align(Alignment.BottomCenter).padding(32.dp), horizontalAlignment = Alignment.CenterHorizontally) {
            uiState.error?.let { Text(it, color = Color.White, modifier = Modifier.background(LightFieldError).padding(8.dp)) }
            // Each shot gets a new file named by the current milliseconds. It goes in the external
            // files directory, or in filesDir when that directory is null.
            IconButton(
                onClick = {
                    val file = File(context.getExternalFilesDir(null) ?: context.filesDir, "photo_${System.currentTimeMillis()}.jpg")
                    imageCapture.takePicture(
                        ImageCapture.OutputFileOptions.Builder(file).build(),
                        ContextCompat.getMainExecutor(context),
                        object : ImageCapture.OnImageSavedCallback {
                            // Called on the main executor. The view model records the Uri before
                            // onCapture passes the path on.
                            override fun onImageSaved(output: ImageCapture.OutputFileResults) {
                                onPhotoCaptured(Uri.fromFile(file))
                                onCapture(customerId, file.absolutePath)
                            }

                            override fun onError(exception: ImageCaptureException) {
                                // Only the error is set; onCapture is not called, and the user can
                                // press the shutter again.
                                viewModel.onCaptureError("Greska pri fotografisanju: ${exception.message}")
                            }
                        }
                    )
                },
                enabled = cameraControl.value != null,
                modifier = Modifier.size(72.dp).background(Color.White, CircleShape)
            ) { Icon(Icons.Default.CameraAlt, "Fotografisi", Modifier.size(36.dp)) }
        }
    }
}
