package com.lanvivex.app.ui.manual

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.navigation.toRoute
import com.lanvivex.app.data.local.LastReadingResultHolder
import com.lanvivex.app.data.local.NetworkMonitor
import com.lanvivex.app.data.repository.CustomerRepository
import com.lanvivex.app.data.repository.ReadingRepository
import com.lanvivex.app.navigation.ManualReadingRoute
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * Manual reading screen: empty entry field by default, plus the last recorded
 * reading shown as reference (seeded from the cached customer).
 *
 * OFFLINE BEHAVIOR: when the device is offline OR a network submission
 * fails, the reading is queued locally (via
 * [ReadingRepository.queueOfflineReading]) rather than showing an error.
 * A [ManualReadingUiState.isQueuedLocally] flag lets the screen show that
 * the reading was saved locally instead of the normal success confirmation.
 */
@HiltViewModel
class ManualReadingViewModel @Inject constructor(
    private val readingRepository: ReadingRepository,
    private val customerRepository: CustomerRepository,
    private val networkMonitor: NetworkMonitor,
    private val lastReadingResultHolder: LastReadingResultHolder,
    savedStateHandle: SavedStateHandle
) : ViewModel() {

    /**
     * customerId comes from the navigation arguments and stays fixed for the life of this
     * ViewModel.
     */
    private val route = savedStateHandle.toRoute<ManualReadingRoute>()
    val customerId: Long = route.customerId

    private val _uiState = MutableStateFlow(ManualReadingUiState())
    val uiState: StateFlow<ManualReadingUiState> = _uiState.asStateFlow()

    init {
        // Seed what we know locally right now.
        viewModelScope.launch {
            // On a cache miss, previousValue and customerName stay null, so the backwards check is
            // skipped and no reference reading is shown.
            val cached = customerRepository.getCustomerFromCache(customerId)
            _uiState.update {
                it.copy(
                    previousValue = cached?.lastReadingValue,
                    customerName = cached?.fullName
                )
            }
        }
    }

    fun onValueChanged(value: String) {
        _uiState.update { it.copy(value = value) }
    }

    fun submitReading() {
        // Empty, blank, decimal or out-of-range input all parse to null, so the error is shown and
        // nothing is sent or queued.
        val parsed = _uiState.value.value.trim().toLongOrNull()
        if (parsed == null) {
            _uiState.update { it.copy(submitError = "Unesite validan broj") }
            return
        }
        // Client-side backwards prevention: a reading lower than the previous
        // one is rejected before anything is submitted.
        val previousValue = _uiState.value.previousValue
        // Only a strictly lower value is rejected: with previous 1520, entering 1519 fails, while
        // 1520 passes.
        if (previousValue != null && parsed < previousValue) {
            _uiState.update {
                it.copy(
                    submitError = "Stanje ne moze biti manje od prethodnog ($previousValue). " +
                        "Ako ispravljate danasnji unos, prvo obrisite danasnje ocitanje."
                )
            }
            return
        }

        viewModelScope.launch {
            // Clears any earlier validation error before this attempt starts.
            _uiState.update { it.copy(isSubmitting = true, submitError = null) }
            // Reads the current online snapshot once; offline goes straight to the queue with no
            // network attempt.
            if (!networkMonitor.isOnline.value) {
                queueLocally(parsed)
                return@launch
            }
            val result = readingRepository.submitReading(
                customerId = customerId,
                value = parsed,
                source = "manual",
                ocrConfidence = null
            )
            // On success, isQueuedLocally stays false, so the screen shows the normal confirmation
            // from readingResult.
            result.fold(
                onSuccess = {
                    lastReadingResultHolder.set(it)
                    _uiState.update { state -> state.copy(isSubmitting = false, readingResult = it) }
                },
                onFailure = {
                    // Submission failed mid-flight - same fallback as when
                    // offline, rather than surfacing a raw error.
                    queueLocally(parsed)
                }
            )
        }
    }

    /**
     * Re-reads the cache for the name. With no cached customer, id 42 is queued as "Korisnik #42".
     * No submitError is set on this path.
     */
    private suspend fun queueLocally(value: Long) {
        val name = customerRepository.getCustomerFromCache(customerId)?.fullName
            ?: "Korisnik #$customerId"
        readingRepository.queueOfflineReading(
            customerId = customerId,
            customerName = name,
            value = value,
            photoPath = null
        )
        _uiState.update { it.copy(isSubmitting = false, isQueuedLocally = true) }
    }
}
