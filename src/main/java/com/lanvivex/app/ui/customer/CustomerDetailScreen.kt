package com.lanvivex.app.ui.customer

import android.app.Activity
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.CameraAlt
import androidx.compose.material.icons.filled.Edit
import androidx.compose.material.icons.filled.Print
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.lanvivex.app.printing.PdfReceiptPrinter
import com.lanvivex.app.ui.main.ErrorDialog
import com.lanvivex.app.ui.theme.StatusSuccess

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun CustomerDetailScreen(
    onNavigateToCamera: (Long) -> Unit,
    onNavigateToManualReading: (Long) -> Unit,
    onNavigateBack: () -> Unit,
    viewModel: CustomerDetailViewModel = hiltViewModel(),
) {
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()
    val activity = LocalContext.current as Activity
    var confirmDelete by remember { mutableStateOf(false) }

    // A receipt set by printReading goes to the print service once, then is cleared.
    LaunchedEffect(uiState.receiptToPrint) {
        uiState.receiptToPrint?.let {
            PdfReceiptPrinter.print(activity, it)
            viewModel.clearReceipt()
        }
    }

    if (confirmDelete) {
        AlertDialog(
            onDismissRequest = { confirmDelete = false },
            confirmButton = {
                TextButton(onClick = { confirmDelete = false; viewModel.deleteTodayReading() }) { Text("Obrisi") }
            },
            dismissButton = { TextButton(onClick = { confirmDelete = false }) { Text("Odustani") } },
            title = { Text("Brisanje ocitanja") },
            text = { Text("Obrisati danasnje ocitanje?") }
        )
    }
    ErrorDialog(uiState.deleteError, viewModel::clearDeleteError)

    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text(uiState.customer?.fullName ?: "Kupac") },
                navigationIcon = { IconButton(onNavigateBack) { Icon(Icons.AutoMirrored.Filled.ArrowBack, "Nazad") } }
            )
        }
    ) { padding ->
        val customer = uiState.customer
        when {
            uiState.isLoading && customer == null -> Box(Modifier.fillMaxSize().padding(padding), contentAlignment = Alignment.Center) {
                CircularProgressIndicator()
            }
            uiState.error != null -> Column(
                Modifier.fillMaxSize().padding(padding).padding(24.dp),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Text(uiState.error ?: "", color = MaterialTheme.colorScheme.error)
                Button(onClick = viewModel::retry) { Text("Pokusaj ponovo") }
            }
            customer != null -> LazyColumn(
                Modifier.fillMaxSize().padding(padding).padding(16.dp),
                verticalArrangement = Arrangement.spacedBy(8.dp)
            ) {
                item {
                    Card(Modifier.fillMaxWidth()) {
                        Column(Modifier.padding(16.dp)) {
                            Text(customer.fullName, style = MaterialTheme.typography.titleLarge, fontWeight = FontWeight.Bold)
                            Text(customer.adresa)
                            customer.telefon?.let { Text("Tel: $it") }
                            if (customer.hasTodayReading) Text("Ocitano danas", color = StatusSuccess, fontWeight = FontWeight.Bold)
                        }
                    }
                }
                item {
                    Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                        Button(onClick = { onNavigateToCamera(customer.id) }, Modifier.weight(1f)) {
                            Icon(Icons.Default.CameraAlt, null)
                            Text("Fotografisi")
                        }
                        Button(onClick = { onNavigateToManualReading(customer.id) }, Modifier.weight(1f)) {
                            Icon(Icons.Default.Edit, null)
                            Text("Rucni unos")
                        }
                    }
                }
                if (customer.hasTodayReading) {
                    item {
                        OutlinedButton(onClick = { confirmDelete = true }, enabled = !uiState.isDeleting, modifier = Modifier.fillMaxWidth()) {
                            Text("Obrisi danasnje ocitanje")
                        }
                    }
                }
                item { Text("Historija ocitanja", style = MaterialTheme.typography.titleMedium, fontWeight = FontWeight.Bold) }
                items(customer.readings, key = { it.id }) { reading ->
                    Card(Modifier.fillMaxWidth()) {
                        Row(Modifier.padding(12.dp), verticalAlignment = Alignment.CenterVertically) {
                            Column(Modifier.weight(1f)) {
                                Text("${reading.value} m³", fontWeight = FontWeight.Bold)
                                Text("${reading.date} · ${reading.source}", style = MaterialTheme.typography.bodySmall)
                                reading.consumption?.let { Text("Potrosnja: $it m³", style = MaterialTheme.typography.bodySmall) }
                            }
                            IconButton(onClick = { viewModel.printReading(reading) }) {
                                Icon(Icons.Default.Print, "Printaj ${reading.id}")
                            }
                        }
                    }
                }
            }
        }
    }
}
