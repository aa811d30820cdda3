/*
 * Immutable snapshot of the camera screen's state; the flash starts on by default.
 */
package com.lanvivex.app.ui.capture

data class CameraUiState(
    val isFlashOn: Boolean = true,
    val capturedPhotoPath: String? = null,
    val error: String? = null
)
