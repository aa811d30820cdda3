/*
 * Compose effect cleanup that unbinds every CameraX use case from the process camera provider on
 * disposal; any exception is logged, not rethrown.
 */
package com.lanvivex.app.ui.capture

import android.content.Context
import android.util.Log
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.compose.runtime.DisposableEffectResult

class CameraProviderDisposable(private val context: Context) : DisposableEffectResult {
    override fun dispose() {
        try {
            ProcessCameraProvider.getInstance(context).get().unbindAll()
        } catch (e: Exception) {
            Log.e("CameraScreen", "Error unbinding camera: ${e.message}")
        }
    }
}
