/*
 * Loads one customer's detail, using the id from the navigation route, and publishes it as a
 * single StateFlow of UI state. It also deletes today's readings and builds printable receipts.
 * Each action launches a coroutine in viewModelScope and changes state only through copy updates.
 * A successful delete reloads the detail, and printReading reads the customer that is already
 * loaded. The one-shot fields receiptToPrint and deleteError stay set until the UI calls
 * clearReceipt or clearDeleteError.
 */
package com.lanvivex.app.ui.customer

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.navigation.toRoute
import com.lanvivex.app.data.local.TokenStore
import com.lanvivex.app.data.repository.CustomerRepository
import com.lanvivex.app.data.repository.ReadingRepository
import com.lanvivex.app.domain.model.BillingBreakdown
import com.lanvivex.app.domain.model.ReadingHistory
import com.lanvivex.app.navigation.CustomerDetailRoute
import com.lanvivex.app.printing.ReceiptData
import dagger.hilt.android.lifecycle.HiltViewModel
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

@HiltViewModel
class CustomerDetailViewModel @Inject constructor(
    private val customerRepository: CustomerRepository,
    private val readingRepository: ReadingRepository,
    private val tokenStore: TokenStore,
    savedStateHandle: SavedStateHandle
) : ViewModel() {

    /**
     * The id is read once here and is used for every load and delete.
     */
    private val route: CustomerDetailRoute = savedStateHandle.toRoute<CustomerDetailRoute>()
    private val customerId: Long = route.customerId

    /**
     * Only this class writes the state; the UI collects the read-only view.
     */
    private val _uiState = MutableStateFlow(CustomerDetailUiState())
    val uiState: StateFlow<CustomerDetailUiState> = _uiState.asStateFlow()

    init {
        // The first load starts as soon as the view model is created.
        loadCustomerDetail()
    }

    private fun loadCustomerDetail() {
        viewModelScope.launch {
            // Clearing error here means a retry shows loading rather than the previous
            // error.
            _uiState.update { it.copy(isLoading = true, error = null) }

            // A network-type failure gets one fixed message, while other failures show the
            // exception's own message or a fallback.
            customerRepository.getCustomer(customerId)
                .onSuccess { customerDetail ->
                    _uiState.update {
                        it.copy(
                            customer = customerDetail,
                            isLoading = false
                        )
                    }
                }
                .onFailure { exception ->
                    val errorMessage = when (exception) {
                        is UnknownHostException -> "Nema interneta. Provjerite konekciju."
                        is ConnectException -> "Nema interneta. Provjerite konekciju."
                        is SocketTimeoutException -> "Nema interneta. Provjerite konekciju."
                        else -> exception.message ?: "Doslo je do greske."
                    }
                    _uiState.update {
                        it.copy(
                            isLoading = false,
                            error = errorMessage
                        )
                    }
                }
        }
    }

    /**
     * Each call launches a new coroutine, so overlapping loads can run together and the last one
     * to finish sets the state.
     */
    fun retry() {
        loadCustomerDetail()
    }

    fun deleteTodayReading() {
        viewModelScope.launch {
            _uiState.update { it.copy(isDeleting = true, deleteError = null) }

            readingRepository.deleteTodayReadings(customerId)
                .onSuccess {
                    _uiState.update { it.copy(isDeleting = false) }
                    // Reloading drops the deleted reading from the shown list and sets isLoading
                    // again.
                    loadCustomerDetail()
                }
                .onFailure { e ->
                    _uiState.update {
                        it.copy(isDeleting = false, deleteError = e.message ?: "Greska pri brisanju ocitanja")
                    }
                }
        }
    }

    /**
     * The UI calls this after showing the delete error, so the error is not shown a second time.
     */
    fun clearDeleteError() {
        _uiState.update { it.copy(deleteError = null) }
    }

    fun printReading(reading: ReadingHistory) {
        viewModelScope.launch {
            // If the customer has not loaded yet or no billing settings are stored, nothing is
            // printed and no error is set.
            val customer = _uiState.value.customer ?: return@launch
            val settings = tokenStore.getBillingSettings() ?: return@launch

            val stampLocalPath = tokenStore.getStampLocalPath()

            // Billing is computed only for a positive consumption, so a null, zero or negative
            // consumption prints without a breakdown.
            val breakdown = reading.consumption?.let { cons ->
                if (cons > 0) BillingBreakdown.calculate(cons, settings) else null
            }

            // Readings are ordered newest first, so the next entry is the previous reading
            val previousReading = customer.readings.let { list ->
                val idx = list.indexOfFirst { it.id == reading.id }
                // With three readings, index 0 takes list[1], while the oldest reading at index 2,
                // or one not found (-1), gets null.
                if (idx >= 0 && idx < list.size - 1) list[idx + 1] else null
            }

            val receipt = ReceiptData(
                vodovodName = settings.vodovodName,
                vodovodAddress = settings.vodovodAddress,
                customerName = customer.fullName,
                customerAddress = customer.adresa,
                date = reading.date,
                previousValue = reading.previousValue,
                previousReadingDate = previousReading?.date,
                currentValue = reading.value,
                consumptionM3 = reading.consumption,
                billing = breakdown,
                activeCredit = null,
                stampLocalPath = stampLocalPath,
            )

            // The UI watches this field to start printing, then calls clearReceipt.
            _uiState.update { it.copy(receiptToPrint = receipt) }
        }
    }

    fun clearReceipt() {
        _uiState.update { it.copy(receiptToPrint = null) }
    }
}
