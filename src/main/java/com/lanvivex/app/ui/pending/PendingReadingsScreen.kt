/*
 * Lists the readings waiting in the local queue, as held in PendingReadingsViewModel's state. When
 * loading has finished with nothing queued, only a centred message is shown. Otherwise a lazy list
 * shows a heading and one card per item, with the customer, the value or the deletion, the time,
 * the status and any error.
 */
package com.lanvivex.app.ui.pending

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Card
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
import com.lanvivex.app.ui.theme.StatusWarningText

@Composable
fun PendingReadingsScreen(
    modifier: Modifier,
    viewModel: PendingReadingsViewModel = hiltViewModel(),
) {
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()

    // Both conditions are needed: while loading with an empty list, the screen falls through and
    // shows only the heading, not the empty message.
    if (!uiState.isLoading && uiState.readings.isEmpty()) {
        Box(modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
            Text("Nema ocitanja na cekanju")
        }
        return
    }
    LazyColumn(modifier.padding(16.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
        item { Text("Na cekanju", style = MaterialTheme.typography.titleLarge, fontWeight = FontWeight.Bold) }
        // Keying by id keeps each card tied to its reading when the queue changes, so ids must be
        // unique within the list.
        items(uiState.readings, key = { it.id }) { item ->
            Card(Modifier.fillMaxWidth()) {
                Column(Modifier.padding(12.dp)) {
                    Row {
                        Text(item.customerName, Modifier.weight(1f), fontWeight = FontWeight.Bold)
                        // A queued deletion of today's reading has no value to show, so it gets a
                        // label instead; every other operation shows its value in m³.
                        Text(
                            if (item.operation == "delete_today") "Brisanje danasnjeg ocitanja" else "${item.value} m³",
                            fontWeight = FontWeight.Bold
                        )
                    }
                    // syncStatus is shown exactly as stored.
                    Text("${item.formattedTime} · ${item.syncStatus}", style = MaterialTheme.typography.bodySmall)
                    // The error line appears only when the item carries a message.
                    item.errorMessage?.let { Text(it, color = StatusWarningText, style = MaterialTheme.typography.bodySmall) }
                }
            }
        }
    }
}
