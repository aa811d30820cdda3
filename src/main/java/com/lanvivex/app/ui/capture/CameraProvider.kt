/*
 * Waits on the CameraX provider future and returns the process-wide ProcessCameraProvider.
 */
package com.lanvivex.app.ui.capture

import android.content.Context
import androidx.camera.lifecycle.ProcessCameraProvider

internal suspend fun loadCameraProvider(context: Context) = ProcessCameraProvider.getInstance(context).get()
