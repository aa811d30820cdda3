/*
 * Backs the consumption result screen: its state first holds the reading values from the
 * navigation route, then an init coroutine adds the customer, billing settings and the last
 * reading result. From these it works out a billing breakdown and receipt data and merges them
 * into the same state flow. The printer picker flags and thermal printing also update that flow,
 * and printing needs the receipt data from the init load.
 */
package com.lanvivex.app.ui.result

import android.bluetooth.BluetoothDevice
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.navigation.toRoute
import com.lanvivex.app.data.local.LastReadingResultHolder
import com.lanvivex.app.data.local.TokenStore
import com.lanvivex.app.data.local.dao.CustomerDao
import com.lanvivex.app.domain.model.BillingBreakdown
import com.lanvivex.app.navigation.ConsumptionResultRoute
import com.lanvivex.app.printing.ReceiptData
import com.lanvivex.app.printing.ThermalReceiptPrinter
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

@HiltViewModel
class ConsumptionResultViewModel @Inject constructor(
    private val tokenStore: TokenStore,
    private val customerDao: CustomerDao,
    private val lastReadingResultHolder: LastReadingResultHolder,
    savedStateHandle: SavedStateHandle,
) : ViewModel() {

    /**
     * The route is decoded straight away, so its values are ready for the initial state before any
     * database or store access.
     */
    private val route = savedStateHandle.toRoute<ConsumptionResultRoute>()

    /**
     * The screen can show value, previous value, consumption and warning at once, while customer
     * and billing fields stay at their defaults until the init coroutine finishes.
     */
    private val _uiState = MutableStateFlow(
        ConsumptionResultUiState(
            value = route.value,
            previousValue = route.previousValue,
            consumption = route.consumption,
            warning = route.warning,
            threshold = route.threshold,
        )
    )
    val uiState: StateFlow<ConsumptionResultUiState> = _uiState.asStateFlow()

    init {
        viewModelScope.launch {
            val customer = customerDao.getById(route.customerId)
            val settings = tokenStore.getBillingSettings()
            val consumption = route.consumption
            // The holder is read and then cleared, so the last reading result is used once by this
            // screen and not picked up again by a later one.
            val readingResult = lastReadingResultHolder.get()
            lastReadingResultHolder.clear()
            // Billing is computed only for a positive consumption with settings present; a
            // consumption of 0 or null gives a null breakdown.
            val billing = if (settings != null && consumption != null && consumption > 0) {
                BillingBreakdown.calculate(consumption, settings)
            } else null

            // If the customer is not found, name and address become empty strings rather than
            // null.
            val customerName = customer?.let { "${it.ime} ${it.prezime}" }.orEmpty()
            val customerAddress = customer?.adresa.orEmpty()
            val prevDateStr = ReceiptData.formatIsoDate(readingResult?.previousReadingDate)
            val activeCredit = readingResult?.activeCredit
            val stampPath = tokenStore.getStampLocalPath()
            // Receipt data is built only when billing settings exist; without them it stays null
            // and printing is not possible.
            val receiptData = settings?.let {
                ReceiptData(
                    vodovodName = it.vodovodName,
                    vodovodAddress = it.vodovodAddress,
                    customerName = customerName,
                    customerAddress = customerAddress,
                    date = ReceiptData.formatDate(),
                    previousValue = route.previousValue,
                    previousReadingDate = prevDateStr,
                    currentValue = route.value,
                    consumptionM3 = consumption,
                    billing = billing,
                    activeCredit = activeCredit,
                    stampLocalPath = stampPath,
                )
            }

            _uiState.update {
                it.copy(
                    customerName = customerName,
                    customerAddress = customerAddress,
                    billingSettings = settings,
                    billing = billing,
                    receiptData = receiptData,
                )
            }
        }
    }

    fun showPrinterPicker() {
        _uiState.update { it.copy(showPrinterPicker = true) }
    }

    fun dismissPrinterPicker() {
        _uiState.update { it.copy(showPrinterPicker = false) }
    }

    fun printThermal(device: BluetoothDevice) {
        // Returns quietly while receipt data is still null, either before the init load has
        // finished or when there are no settings.
        val receiptData = _uiState.value.receiptData ?: return
        // Any earlier error is cleared so a stale message isn't shown during a retry.
        // isPrintingThermal is reset on both outcomes.
        _uiState.update { it.copy(showPrinterPicker = false, isPrintingThermal = true, thermalPrintError = null) }
        viewModelScope.launch {
            // The print result is a Result, and a failure with no message falls back to a fixed
            // error text.
            ThermalReceiptPrinter.print(device, receiptData)
                .onSuccess { _uiState.update { it.copy(isPrintingThermal = false) } }
                .onFailure { e ->
                    _uiState.update { it.copy(isPrintingThermal = false, thermalPrintError = e.message ?: "Greska pri printanju") }
                }
        }
    }

    fun clearThermalError() {
        _uiState.update { it.copy(thermalPrintError = null) }
    }
}
