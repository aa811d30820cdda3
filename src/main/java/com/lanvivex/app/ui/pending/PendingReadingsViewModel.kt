/*
 * Turns the DAO's stream of pending-reading entities into screen state: every emitted list is
 * mapped to display items and held in a StateFlow that first reports loading with no rows.
 */
package com.lanvivex.app.ui.pending

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.lanvivex.app.data.local.dao.PendingReadingDao
import com.lanvivex.app.data.local.entity.PendingReadingEntity
import dagger.hilt.android.lifecycle.HiltViewModel
import java.time.Instant
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.util.Locale
import javax.inject.Inject
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn

@HiltViewModel
class PendingReadingsViewModel @Inject constructor(
    pendingReadingDao: PendingReadingDao,
) : ViewModel() {

    /**
     * Collection runs only while subscribed and lingers 5 s after the last subscriber leaves; any
     * emission, even an empty list, clears isLoading.
     */
    val uiState: StateFlow<PendingReadingsUiState> = pendingReadingDao.getAll()
        .map { list ->
            PendingReadingsUiState(
                readings = list.map { it.toItem() },
                isLoading = false,
            )
        }
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), PendingReadingsUiState())

    private fun PendingReadingEntity.toItem(): PendingReadingItem {
        val formatter = DateTimeFormatter.ofPattern("dd.MM.yyyy HH:mm", Locale("bs", "BA"))
        return PendingReadingItem(
            id = id,
            customerName = customerName,
            value = value,
            formattedTime = Instant.ofEpochMilli(createdAt)
                .atZone(ZoneId.systemDefault())
                .format(formatter),
            syncStatus = syncStatus,
            errorMessage = errorMessage,
            operation = operation,
        )
    }
}
