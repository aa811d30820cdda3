package com.lanvivex.app.ui.customer

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.lanvivex.app.data.local.dao.PendingReadingDao
import com.lanvivex.app.data.repository.CustomerRepository
import com.lanvivex.app.data.repository.SyncProgress
import com.lanvivex.app.data.repository.SyncRepository
import com.lanvivex.app.domain.model.Customer
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

data class CustomerListUiState(
    val customers: List<Customer> = emptyList(),
    val query: String = "",
    val filter: CustomerFilter = CustomerFilter.ALL,
    val pendingCustomerIds: Set<Long> = emptySet(),
    val isRefreshing: Boolean = false,
    val refreshError: String? = null,
)

@OptIn(ExperimentalCoroutinesApi::class)
@HiltViewModel
class CustomerListViewModel @Inject constructor(
    private val customerRepository: CustomerRepository,
    private val syncRepository: SyncRepository,
    pendingReadingDao: PendingReadingDao,
) : ViewModel() {

    private val controls = MutableStateFlow(CustomerListUiState())

    private val customers = controls.map { it.query.trim() }.distinctUntilChanged().flatMapLatest { query ->
        if (query.isEmpty()) customerRepository.getCustomers() else customerRepository.searchCustomers(query)
    }

    /**
     * UNREAD keeps customers without a reading today, READ those with one.
     */
    val uiState: StateFlow<CustomerListUiState> = combine(
        controls, customers, pendingReadingDao.getPendingCustomerIds()
    ) { state, list, pendingIds ->
        state.copy(
            customers = when (state.filter) {
                CustomerFilter.ALL -> list
                CustomerFilter.UNREAD -> list.filter { it.todayReadingValue == null }
                CustomerFilter.READ -> list.filter { it.todayReadingValue != null }
            },
            pendingCustomerIds = pendingIds.toSet(),
        )
    }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), CustomerListUiState())

    fun onQueryChanged(query: String) {
        controls.update { it.copy(query = query) }
    }

    fun onFilterChanged(filter: CustomerFilter) {
        controls.update { it.copy(filter = filter) }
    }

    fun refresh() {
        if (controls.value.isRefreshing) return
        viewModelScope.launch {
            controls.update { it.copy(isRefreshing = true, refreshError = null) }
            syncRepository.sync().collect { progress ->
                when (progress) {
                    is SyncProgress.Complete -> controls.update { it.copy(isRefreshing = false) }
                    is SyncProgress.Failed -> controls.update { it.copy(isRefreshing = false, refreshError = progress.message) }
                    else -> Unit
                }
            }
        }
    }
}
