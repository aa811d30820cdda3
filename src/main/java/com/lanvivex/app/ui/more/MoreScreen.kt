/*
 * Shows the vodovod name and address, the user and the last sync time from MoreViewModel's state,
 * with buttons that hand sync and logout to the view model. The screen navigates only in reaction
 * to state: once isLoggedOut turns true the login callback runs. A sync failure appears as a
 * dialog until it is dismissed.
 */
package com.lanvivex.app.ui.more

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Card
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.lanvivex.app.ui.home.formatSyncTime
import com.lanvivex.app.ui.main.ErrorDialog

@Composable
fun MoreScreen(
    modifier: Modifier,
    onNavigateToLogin: () -> Unit,
    viewModel: MoreViewModel = hiltViewModel(),
) {
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()

    // Keyed on isLoggedOut, the effect runs on first composition and on each change of the flag,
    // and it navigates only when the flag is true.
    LaunchedEffect(uiState.isLoggedOut) {
        if (uiState.isLoggedOut) onNavigateToLogin()
    }

    // Shown while syncError is non-null; OK or dismissal calls clearSyncError.
    ErrorDialog(uiState.syncError, viewModel::clearSyncError)

    Column(modifier.padding(16.dp), verticalArrangement = Arrangement.spacedBy(12.dp)) {
        Text("Vise", style = MaterialTheme.typography.titleLarge, fontWeight = FontWeight.Bold)
        Card(Modifier.fillMaxWidth()) {
            Column(Modifier.padding(16.dp)) {
                // A null name shows an empty line, while a null address leaves its line out.
                Text(uiState.vodovodName ?: "", fontWeight = FontWeight.Bold)
                uiState.vodovodAddress?.let { Text(it) }
                Text("Korisnik: ${uiState.userName ?: ""}")
                // Uses Home's formatSyncTime, so both screens show the time the same way.
                Text("Zadnja sinhronizacija: ${formatSyncTime(uiState.lastSyncTimeMillis)}")
            }
        }
        // Disabled while syncing, so this button cannot start a second sync; the spinner takes the
        // label's place.
        Button(onClick = viewModel::sync, enabled = !uiState.isSyncing, modifier = Modifier.fillMaxWidth()) {
            if (uiState.isSyncing) CircularProgressIndicator(Modifier.size(20.dp)) else Text("Sinhronizuj")
        }
        // The error colour sets logout apart from sync.
        OutlinedButton(
            onClick = viewModel::logout,
            modifier = Modifier.fillMaxWidth(),
            colors = ButtonDefaults.outlinedButtonColors(contentColor = MaterialTheme.colorScheme.error)
        ) { Text("Odjavi se") }
    }
}
