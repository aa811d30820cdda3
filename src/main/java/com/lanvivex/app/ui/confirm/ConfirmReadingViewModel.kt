/*
 * Runs the screen that confirms a reading taken from a photo. On creation it loads the customer's
 * previous reading from cache and, if online, sends the photo to OCR; offline it goes straight to
 * manual entry. The UI observes uiState and sends edits through onValueChanged. submitReading
 * checks the value against the previous reading, then submits it online or queues it offline,
 * tagging it as OCR or manual. After a successful online submit the result goes to the holder and
 * the photo is deleted; a failed submit falls back to the offline queue, which keeps the photo
 * path.
 */
package com.lanvivex.app.ui.confirm

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.navigation.toRoute
import com.lanvivex.app.data.local.LastReadingResultHolder
import com.lanvivex.app.data.local.NetworkMonitor
import com.lanvivex.app.data.repository.CustomerRepository
import com.lanvivex.app.data.repository.ReadingRepository
import com.lanvivex.app.navigation.ConfirmReadingRoute
import dagger.hilt.android.lifecycle.HiltViewModel
import java.io.File
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

@HiltViewModel
class ConfirmReadingViewModel @Inject constructor(
    private val readingRepository: ReadingRepository,
    private val customerRepository: CustomerRepository,
    private val networkMonitor: NetworkMonitor,
    private val lastReadingResultHolder: LastReadingResultHolder,
    savedStateHandle: SavedStateHandle,
) : ViewModel() {

    /**
     * customerId and photoPath come from the navigation arguments; photoPath is used for OCR, kept
     * for the offline queue and deleted after a successful online submit.
     */
    private val route: ConfirmReadingRoute = savedStateHandle.toRoute<ConfirmReadingRoute>()
    val customerId: Long = route.customerId
    private val photoPath: String = route.photoPath

    private val _uiState = MutableStateFlow(
        ConfirmReadingUiState(photoPath = photoPath)
    )
    val uiState: StateFlow<ConfirmReadingUiState> = _uiState.asStateFlow()

    init {
        // Runs alongside the OCR request. previousValue stays null if the customer is not cached
        // or has no last reading, and then submitReading skips its lower-bound check.
        viewModelScope.launch {
            val customer = customerRepository.getCustomerFromCache(customerId)
            if (customer?.lastReadingValue != null) {
                _uiState.update { it.copy(previousValue = customer.lastReadingValue) }
            }
        }

        // Connectivity is checked only once, at creation, so coming online later does not start
        // OCR by itself; retryOcr or sendToOcr must be called.
        if (networkMonitor.isOnline.value) {
            sendToOcr()
        } else {
            _uiState.update {
                it.copy(ocrValue = "", isManualEntry = true, isOffline = true)
            }
        }
    }

    fun sendToOcr() {
        viewModelScope.launch {
            // Clears any earlier error so a retry shows only the loading state.
            _uiState.update { it.copy(isOcrLoading = true, ocrError = null) }

            // Encoding reads the file, so it runs on the IO dispatcher instead of the main thread.
            val base64 = withContext(Dispatchers.IO) {
                readingRepository.encodeImageToBase64(photoPath)
            }

            readingRepository.sendToOcr(base64)
                .onSuccess { response ->
                    if (response.error != null) {
                        // A successful call can still carry an error in its body, and that is
                        // shown as an OCR error rather than as a value.
                        _uiState.update { it.copy(isOcrLoading = false, ocrError = response.error) }
                    } else {
                        _uiState.update {
                            it.copy(
                                isOcrLoading = false,
                                ocrValue = response.value ?: "",
                                ocrConfidence = response.confidence,
                            )
                        }
                    }
                }
                .onFailure { e ->
                    _uiState.update {
                        it.copy(isOcrLoading = false, ocrError = e.message ?: "Greska pri prepoznavanju")
                    }
                }
        }
    }

    fun onValueChanged(value: String) {
        _uiState.update { it.copy(ocrValue = value) }
    }

    fun switchToManualEntry() {
        // Also marks the later submission as manual, which drops the OCR confidence.
        _uiState.update { it.copy(isManualEntry = true, ocrValue = "", ocrError = null) }
    }

    fun retryOcr() {
        _uiState.update { it.copy(ocrError = null) }
        sendToOcr()
    }

    fun submitReading() {
        // The coroutine below uses this snapshot, so edits made after tapping submit are not sent.
        val state = _uiState.value
        // Trimmed, then parsed as a whole number: " 1234 " gives 1234, while "12.5" or an empty
        // field gives null.
        val value = state.ocrValue.trim().toLongOrNull()

        if (value == null) {
            _uiState.update { it.copy(submitError = "Unesite validan broj") }
            return
        }

        // A value equal to the previous one passes; with a previous value of 500, 499 is rejected
        // and 500 is allowed.
        if (state.previousValue != null && value < state.previousValue) {
            _uiState.update {
                it.copy(submitError = "Stanje ne moze biti manje od prethodnog (${state.previousValue})")
            }
            return
        }

        viewModelScope.launch {
            _uiState.update { it.copy(isSubmitting = true, submitError = null) }

            if (networkMonitor.isOnline.value) {
                val source = if (state.isManualEntry) "manual" else "ocr"
                val confidence = if (state.isManualEntry) null else state.ocrConfidence

                readingRepository.submitReading(customerId, value, source, confidence)
                    .onSuccess { result ->
                        // Keep the result for the receipt screen
                        lastReadingResultHolder.set(result)
                        // The photo is no longer needed once the reading is submitted
                        try { File(photoPath).delete() } catch (_: Exception) {}
                        _uiState.update {
                            it.copy(isSubmitting = false, readingResult = result)
                        }
                    }
                    .onFailure {
                        // Any online failure queues the reading, so the user ends in the queued
                        // state rather than seeing an error.
                        queueLocally(value)
                    }
            } else {
                queueLocally(value)
            }
        }
    }

    private suspend fun queueLocally(value: Long) {
        // The name is stored with the queued item; if the customer is not cached, a label built
        // from the id is used instead.
        val customer = customerRepository.getCustomerFromCache(customerId)
        readingRepository.queueOfflineReading(
            customerId = customerId,
            customerName = customer?.fullName ?: "Korisnik #$customerId",
            value = value,
            photoPath = photoPath,
        )
        _uiState.update {
            it.copy(isSubmitting = false, isQueuedLocally = true)
        }
    }

}
