package com.lanvivex.app.ui.home

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.Logout
import androidx.compose.material.icons.filled.Sync
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.lanvivex.app.data.repository.SyncProgress
import com.lanvivex.app.ui.main.ErrorDialog

@Composable
fun HomeScreen(
    modifier: Modifier,
    onNavigateToCustomers: () -> Unit,
    onNavigateToPending: () -> Unit,
    onLogout: () -> Unit,
    onNavigateToCustomerDetail: (Long) -> Unit,
    viewModel: HomeViewModel = hiltViewModel(),
) {
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()

    ErrorDialog(uiState.syncError, viewModel::clearSyncError)

    LazyColumn(
        modifier = modifier.padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp)
    ) {
        item {
            Row(verticalAlignment = Alignment.CenterVertically) {
                Column(Modifier.weight(1f)) {
                    Text(uiState.vodovodName ?: "", style = MaterialTheme.typography.titleLarge, fontWeight = FontWeight.Bold)
                    Text(uiState.userName ?: "", style = MaterialTheme.typography.bodyMedium)
                }
                IconButton(onClick = { viewModel.logout(); onLogout() }) {
                    Icon(Icons.AutoMirrored.Filled.Logout, "Odjava")
                }
            }
        }
        item {
            Row(horizontalArrangement = Arrangement.spacedBy(12.dp)) {
                StatCard("Aktivni kupci", uiState.totalCustomers.toString(), Modifier.weight(1f), onNavigateToCustomers)
                StatCard("Ocitano danas", uiState.readToday.toString(), Modifier.weight(1f), onNavigateToCustomers)
                StatCard("Na cekanju", uiState.pendingCount.toString(), Modifier.weight(1f), onNavigateToPending)
            }
        }
        item {
            Card(Modifier.fillMaxWidth()) {
                Column(Modifier.padding(16.dp)) {
                    Text("Zadnja sinhronizacija: ${formatSyncTime(uiState.lastSyncTime)}")
                    Spacer(Modifier.height(8.dp))
                    val progress = when (val p = uiState.syncProgress) {
                        is SyncProgress.UploadingReadings -> "Slanje ocitanja ${p.current}/${p.total}"
                        is SyncProgress.DownloadingCustomers -> "Preuzimanje kupaca"
                        else -> null
                    }
                    progress?.let { Text(it, style = MaterialTheme.typography.bodySmall) }
                    Button(onClick = viewModel::sync, enabled = !uiState.isSyncing, modifier = Modifier.fillMaxWidth()) {
                        if (uiState.isSyncing) {
                            CircularProgressIndicator(Modifier.size(20.dp))
                        } else {
                            Icon(Icons.Default.Sync, null)
                            Text("Sinhronizuj")
                        }
                    }
                }
            }
        }
        item { Text("Zadnja ocitanja", style = MaterialTheme.typography.titleMedium, fontWeight = FontWeight.Bold) }
        items(uiState.recentReadings, key = { it.customerId }) { item ->
            Card(Modifier.fillMaxWidth().clickable { onNavigateToCustomerDetail(item.customerId) }) {
                Row(Modifier.padding(12.dp), verticalAlignment = Alignment.CenterVertically) {
                    Column(Modifier.weight(1f)) {
                        Text(item.customerName, fontWeight = FontWeight.Bold)
                        Text(item.address, style = MaterialTheme.typography.bodySmall)
                    }
                    Column(horizontalAlignment = Alignment.End) {
                        Text("${item.value} m³", fontWeight = FontWeight.Bold)
                        Text(item.time, style = MaterialTheme.typography.bodySmall)
                    }
                }
            }
        }
    }
}

@Composable
private fun StatCard(label: String, value: String, modifier: Modifier, onClick: () -> Unit) {
    Card(modifier.clickable(onClick = onClick)) {
        Column(Modifier.padding(12.dp)) {
            Text(value, style = MaterialTheme.typography.headlineSmall, fontWeight = FontWeight.Bold)
            Text(label, style = MaterialTheme.typography.bodySmall)
        }
    }
}
