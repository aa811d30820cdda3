package com.lanvivex.app.ui.confirm

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.produceState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.lanvivex.app.ui.crop.loadPhotoBitmap
import com.lanvivex.app.ui.theme.StatusSuccess
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ConfirmReadingScreen(
    onConfirm: (
        customerId: Long,
        readingId: Long,
        currentValue: Long,
        previousValue: Long?,
        consumption: Long?,
        isExceeding: Boolean,
        tolerance: Int?
    ) -> Unit,
    onBack: () -> Unit,
    onCancel: () -> Unit,
    onHome: () -> Unit,
    viewModel: ConfirmReadingViewModel = hiltViewModel(),
) {
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()

    LaunchedEffect(uiState.readingResult) {
        uiState.readingResult?.let { r ->
            onConfirm(viewModel.customerId, r.id, r.value, r.previousValue, r.consumption, r.warning, r.threshold)
        }
    }

    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text("Potvrda ocitanja") },
                navigationIcon = { IconButton(onBack) { Icon(Icons.AutoMirrored.Filled.ArrowBack, "Nazad") } }
            )
        }
    ) { padding ->
        if (uiState.isQueuedLocally) {
            Column(
                Modifier.fillMaxSize().padding(padding).padding(32.dp),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Text("Ocitanje sacuvano lokalno", style = MaterialTheme.typography.headlineSmall, fontWeight = FontWeight.Bold, color = StatusSuccess)
                Text("Bice poslano pri sljedecoj sinhronizaciji")
                Button(onClick = onHome, Modifier.fillMaxWidth()) { Text("Gotovo") }
            }
            return@Scaffold
        }
        Column(
            Modifier.fillMaxSize().padding(padding).padding(16.dp).verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.spacedBy(12.dp)
        ) {
            // Decoded off the main thread by the crop screen's loader.
            val bitmap by produceState<ImageBitmap?>(null, uiState.photoPath) {
                value = withContext(Dispatchers.IO) { loadPhotoBitmap(uiState.photoPath) }?.asImageBitmap()
            }
            bitmap?.let { Image(it, "Fotografija brojcanika", Modifier.fillMaxWidth().height(120.dp)) }
            if (uiState.isOffline) Text("Nema interneta - unesite stanje rucno", color = MaterialTheme.colorScheme.error)
            if (uiState.isOcrLoading) {
                Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                    CircularProgressIndicator()
                    Text("Prepoznavanje...")
                }
            }
            uiState.ocrError?.let { error ->
                Text(error, color = MaterialTheme.colorScheme.error)
                Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                    OutlinedButton(onClick = viewModel::retryOcr) { Text("Pokusaj ponovo") }
                    OutlinedButton(onClick = viewModel::switchToManualEntry) { Text("Rucni unos") }
                }
            }
            OutlinedTextField(
                value = uiState.ocrValue,
                onValueChange = viewModel::onValueChanged,
                modifier = Modifier.fillMaxWidth(),
                label = { Text("Stanje vodomjera") },
                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
                singleLine = true
            )
            if (!uiState.isManualEntry) {
                uiState.ocrConfidence?.let { Text("Pouzdanost: ${(it * 100).toInt()}%") }
                if (uiState.ocrError == null) TextButton(onClick = viewModel::switchToManualEntry) { Text("Unesi rucno") }
            }
            uiState.previousValue?.let { Text("Prethodno stanje: $it m³") }
            uiState.submitError?.let { Text(it, color = MaterialTheme.colorScheme.error) }
            Button(
                onClick = viewModel::submitReading,
                enabled = !uiState.isSubmitting && !uiState.isOcrLoading,
                modifier = Modifier.fillMaxWidth().height(56.dp)
            ) { Text("Potvrdi ocitanje") }
            OutlinedButton(onClick = onCancel, modifier = Modifier.fillMaxWidth()) { Text("Odustani") }
        }
    }
}
