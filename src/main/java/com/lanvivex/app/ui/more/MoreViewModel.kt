/*
 * Keeps the More screen's state in one StateFlow, filled at construction by two coroutines: a
 * one-time read of stored billing settings and user name, and an ongoing collection of the last
 * sync timestamp. The sync, logout and clearSyncError actions change the same state through atomic
 * update copies, and each copy changes only its own fields.
 */
package com.lanvivex.app.ui.more

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.lanvivex.app.data.local.NetworkMonitor
import com.lanvivex.app.data.local.TokenStore
import com.lanvivex.app.data.repository.AuthRepository
import com.lanvivex.app.data.repository.SyncProgress
import com.lanvivex.app.data.repository.SyncRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

@HiltViewModel
class MoreViewModel @Inject constructor(
    private val tokenStore: TokenStore,
    private val syncRepository: SyncRepository,
    private val authRepository: AuthRepository,
    private val networkMonitor: NetworkMonitor,
) : ViewModel() {

    private val _uiState = MutableStateFlow(MoreUiState())
    val uiState: StateFlow<MoreUiState> = _uiState.asStateFlow()

    init {
        viewModelScope.launch {
            // Null settings leave both vodovod fields null.
            val settings = tokenStore.getBillingSettings()
            val userName = tokenStore.getUserName()
            _uiState.update {
                it.copy(
                    vodovodName = settings?.vodovodName,
                    vodovodAddress = settings?.vodovodAddress,
                    userName = userName,
                )
            }
        }

        viewModelScope.launch {
            // Runs until viewModelScope is cancelled, so each emitted timestamp replaces
            // lastSyncTimeMillis.
            tokenStore.lastSyncTimeFlow().collect { timestamp ->
                _uiState.update { it.copy(lastSyncTimeMillis = timestamp) }
            }
        }
    }

    fun sync() {
        viewModelScope.launch {
            // Clears the previous error so an old message is not shown during a new run.
            _uiState.update { it.copy(isSyncing = true, syncError = null) }
            // Other progress values fall through to else and leave isSyncing true.
            syncRepository.sync().collect { progress ->
                when (progress) {
                    is SyncProgress.Complete -> {
                        _uiState.update { it.copy(isSyncing = false) }
                    }
                    is SyncProgress.Failed -> {
                        _uiState.update { it.copy(isSyncing = false, syncError = progress.message) }
                    }
                    else -> Unit
                }
            }
        }
    }

    fun logout() {
        viewModelScope.launch {
            authRepository.logout()
            // Set only after logout returns, so the screen sees the flag once that call has
            // finished.
            _uiState.update { it.copy(isLoggedOut = true) }
        }
    }

    fun clearSyncError() {
        _uiState.update { it.copy(syncError = null) }
    }
}
