/*
 * Keeps camera screen state in one StateFlow that the UI reads. Each action replaces the whole
 * snapshot atomically through update, so the flash, photo and error fields change together.
 */
package com.lanvivex.app.ui.capture

import android.net.Uri
import androidx.lifecycle.ViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

@HiltViewModel
class CameraViewModel @Inject constructor() : ViewModel() {

    private val _uiState = MutableStateFlow(CameraUiState())
    val uiState: StateFlow<CameraUiState> = _uiState.asStateFlow()

    fun toggleFlash() {
        _uiState.update { it.copy(isFlashOn = !it.isFlashOn) }
    }

    fun onPhotoCaptured(uri: Uri) {
        // Saving a new path also clears any earlier error, so a capture that succeeds after a
        // failure shows no stale message.
        _uiState.update { it.copy(capturedPhotoPath = uri.path, error = null) }
    }

    fun onCaptureError(error: String) {
        // The last captured path is kept here; only resetCapture clears it.
        _uiState.update { it.copy(error = error) }
    }

    fun resetCapture() {
        _uiState.update { it.copy(capturedPhotoPath = null, error = null) }
    }

    fun clearError() {
        _uiState.update { it.copy(error = null) }
    }
}
