/*
 * Builds the home screen state by combining the pending-reading count and last sync time streamed
 * from storage with a private SyncState that this ViewModel writes itself. The init block starts
 * three coroutines in viewModelScope: one loads the names once, one mirrors customer counts, and
 * one maps the five most recently read customers into list items. sync() blocks overlapping runs
 * through the isSyncing flag and folds each SyncProgress event into the state until Complete or
 * Failed. Every write goes through update and copy, so each concurrent collector changes only its
 * own fields.
 */
package com.lanvivex.app.ui.home

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.lanvivex.app.data.local.TokenStore
import com.lanvivex.app.data.local.dao.CustomerDao
import com.lanvivex.app.data.local.dao.PendingReadingDao
import com.lanvivex.app.data.repository.AuthRepository
import com.lanvivex.app.data.repository.SyncProgress
import com.lanvivex.app.data.repository.SyncRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import java.time.Instant
import java.time.LocalDateTime
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.time.temporal.ChronoUnit
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

@HiltViewModel
class HomeViewModel @Inject constructor(
    private val syncRepository: SyncRepository,
    private val authRepository: AuthRepository,
    private val pendingReadingDao: PendingReadingDao,
    private val customerDao: CustomerDao,
    private val tokenStore: TokenStore
) : ViewModel() {

    /**
     * Holds only the values this ViewModel sets; pendingCount and lastSyncTime are read directly
     * from their flows when uiState is built.
     */
    private data class SyncState(
        val vodovodName: String? = null,
        val userName: String? = null,
        val isSyncing: Boolean = false,
        val syncProgress: SyncProgress? = null,
        val syncError: String? = null,
        val totalCustomers: Int = 0,
        val readToday: Int = 0,
        val recentReadings: List<RecentReadingItem> = emptyList()
    )

    private val _syncState = MutableStateFlow(SyncState())

    /**
     * WhileSubscribed(5000) keeps the upstream flows collected for five seconds after the last
     * subscriber leaves, so a quick resubscribe such as a rotation does not restart them; until
     * the first combined value arrives, collectors see a default HomeUiState().
     */
    val uiState: StateFlow<HomeUiState> = combine(
        pendingReadingDao.getPendingCount(),
        tokenStore.lastSyncTimeFlow(),
        _syncState
    ) { pendingCount, lastSyncTime, syncState ->
        HomeUiState(
            vodovodName = syncState.vodovodName,
            userName = syncState.userName,
            pendingCount = pendingCount,
            lastSyncTime = lastSyncTime,
            isSyncing = syncState.isSyncing,
            syncProgress = syncState.syncProgress,
            syncError = syncState.syncError,
            totalCustomers = syncState.totalCustomers,
            readToday = syncState.readToday,
            recentReadings = syncState.recentReadings
        )
    }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), HomeUiState())

    init {
        // Load vodovod and user names from tokenStore
        viewModelScope.launch {
            val vodovodName = tokenStore.getVodovodName()
            val userName = tokenStore.getUserName()
            _syncState.update { it.copy(vodovodName = vodovodName, userName = userName) }
        }

        // Observe customer and reading stats from DB
        viewModelScope.launch {
            // Whenever either count query emits, both totals are written together in one update.
            combine(
                customerDao.getTotalActiveCount(),
                customerDao.getReadTodayCount(),
                pendingReadingDao.getPendingCount()
            ) { total, readToday, pending ->
                Triple(total, readToday, pending)
            }.collect { (total, readToday, _) ->
                _syncState.update {
                    it.copy(totalCustomers = total, readToday = readToday)
                }
            }
        }

        // Observe recently read customers
        viewModelScope.launch {
            // Each list from the query replaces recentReadings as a whole; a null reading value is
            // shown as 0 and a null reading date leaves the time empty.
            customerDao.getRecentlyRead(5).collect { customers ->
                val recentItems = customers.map { customer ->
                    RecentReadingItem(
                        customerId = customer.id,
                        customerName = "${customer.ime} ${customer.prezime}",
                        address = customer.adresa,
                        value = customer.todayReadingValue ?: 0,
                        isSynced = false,
                        time = customer.todayReadingDate?.let { formatTime(it) } ?: ""
                    )
                }
                _syncState.update { it.copy(recentReadings = recentItems) }
            }
        }
    }

    fun sync() {
        // Reads the flag before launching, so calling sync while a run is in progress returns at
        // once.
        if (_syncState.value.isSyncing) return
        viewModelScope.launch {
            // Clears progress and error left from the previous run before collecting, so the UI
            // does not show stale values.
            _syncState.update { it.copy(isSyncing = true, syncProgress = null, syncError = null) }
            syncRepository.sync().collect { progress ->
                when (progress) {
                    is SyncProgress.Complete -> {
                        _syncState.update { it.copy(isSyncing = false, syncProgress = null) }
                    }
                    is SyncProgress.Failed -> {
                        // Failed ends the run, and its message stays in syncError until
                        // clearSyncError is called or the next sync starts.
                        _syncState.update { it.copy(isSyncing = false, syncProgress = null, syncError = progress.message) }
                    }
                    else -> {
                        // Any other event is an intermediate step: isSyncing stays true and only
                        // the displayed progress changes.
                        _syncState.update { it.copy(syncProgress = progress) }
                    }
                }
            }
        }
    }

    fun clearSyncError() {
        _syncState.update { it.copy(syncError = null) }
    }

    fun logout() {
        viewModelScope.launch {
            // Runs in viewModelScope, so it is cancelled if the ViewModel is cleared before logout
            // finishes.
            authRepository.logout()
        }
    }

    /**
     * First parses the string as a local date-time without an offset and shows it relative to now:
     * under a minute gives "upravo", a reading 42 minutes old gives "prije 42min", and older
     * readings give clock time HH:mm. Future times give negative minutes, which fall under 1 and
     * so show "upravo". A string with a zone, such as one ending in Z, fails that parse and goes
     * to Instant.parse, converted to the device zone and shown as HH:mm. If both parses fail, the
     * raw string is returned.
     */
    private fun formatTime(isoDatetime: String): String {
        return try {
            val dateTime = LocalDateTime.parse(isoDatetime, DateTimeFormatter.ISO_LOCAL_DATE_TIME)
            val now = LocalDateTime.now()
            val minutesAgo = ChronoUnit.MINUTES.between(dateTime, now)

            when {
                minutesAgo < 1 -> "upravo"
                minutesAgo < 60 -> "prije ${minutesAgo}min"
                else -> dateTime.format(DateTimeFormatter.ofPattern("HH:mm"))
            }
        } catch (_: Exception) {
            try {
                val instant = Instant.parse(isoDatetime)
                val dateTime = instant.atZone(ZoneId.systemDefault()).toLocalDateTime()
                dateTime.format(DateTimeFormatter.ofPattern("HH:mm"))
            } catch (_: Exception) {
                isoDatetime
            }
        }
    }
}
