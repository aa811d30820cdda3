/*
 * Shows a form for entering a meter value by hand, driven by a state object that is collected from
 * an injected view model. Each edit to the text field goes to the view model's onValueChanged, and
 * the submit button calls submitReading; the outcome comes back through the same state object.
 * When that state holds a reading result, a launched effect passes its fields, together with the
 * view model's customerId, to the caller's onReadingConfirmed. When the state is marked as queued
 * locally, a confirmation panel replaces the form, and its single button leaves the screen.
 */
package com.lanvivex.app.ui.manual

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.CheckCircle
import androidx.compose.material3.Button
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.lanvivex.app.ui.theme.StatusSuccess
import kotlin.text.toLongOrNull

/**
 * Callers must pass onReadingConfirmed and onBack. onQueuedBack is optional and is read only by
 * the queued panel's button. The seven confirmation parameters are the customer id followed by the
 * fields copied from the reading result.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ManualReadingScreen(
    viewModel: ManualReadingViewModel = hiltViewModel(),
    onReadingConfirmed: (
        customerId: Long,
        readingId: Long,
        value: Long,
        previousValue: Long?,
        consumption: Long?,
        warning: Boolean,
        threshold: Int?
    ) -> Unit,
    onBack: () -> Unit,
    onQueuedBack: (() -> Unit)? = null
) {
    // By default, collectAsStateWithLifecycle collects only while the lifecycle is at least
    // STARTED, so updates emitted in the background are applied when the screen returns.
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()

    // The effect is keyed on readingResult, so recompositions that keep an equal result do not
    // call onReadingConfirmed again. If the screen re-enters composition while a result is still
    // held, the effect runs once more.
    LaunchedEffect(uiState.readingResult) {
        // A null result means nothing has been confirmed yet, and the effect does nothing.
        uiState.readingResult?.let { r ->
            onReadingConfirmed(
                viewModel.customerId,
                r.id,
                r.value,
                r.previousValue,
                r.consumption,
                r.warning,
                r.threshold
            )
        }
    }

    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text("Ocitaj lanvivex") },
                navigationIcon = {
                    IconButton(onBack) { Icon(Icons.AutoMirrored.Filled.ArrowBack, "Nazad") }
                }
            )
        }
    ) { padding ->
        if (uiState.isQueuedLocally) {
            // This branch replaces the whole form, so neither the input nor submitError is visible
            // once the reading is queued.
            Column(
                modifier = Modifier.fillMaxSize().padding(padding).padding(32.dp),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Icon(Icons.Default.CheckCircle, null, Modifier.size(64.dp), tint = StatusSuccess)
                Spacer(Modifier.height(16.dp))
                Text("Ocitanje sacuvano lokalno", style = MaterialTheme.typography.headlineSmall, fontWeight = FontWeight.Bold)
                Spacer(Modifier.height(8.dp))
                Text("Bice poslano pri sljedecoj sinhronizaciji", color = MaterialTheme.colorScheme.onSurface.copy(0.7f), style = MaterialTheme.typography.bodyMedium)
                Spacer(Modifier.height(32.dp))
                // The elvis operator chooses the handler. If onQueuedBack is null, this button
                // behaves exactly like the back arrow in the top bar.
                Button({ (onQueuedBack ?: onBack)() }, Modifier.fillMaxWidth()) { Text("Gotovo") }
            }
        } else {
            Column(
                modifier = Modifier.fillMaxSize().padding(padding).padding(24.dp),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // The name line and its spacer are emitted only when customerName is non-null.
                uiState.customerName?.let { name ->
                    Text(name, style = MaterialTheme.typography.titleMedium, color = MaterialTheme.colorScheme.onSurface.copy(0.6f))
                    Spacer(Modifier.height(8.dp))
                }
                Text("Unesite stanje vodomjera", style = MaterialTheme.typography.titleLarge, fontWeight = FontWeight.Bold)

                // The card appears only when a previous value is known. The value is printed as-is
                // with the unit appended, so 1520 renders as "1520 m³".
                uiState.previousValue?.let { prev ->
                    Spacer(Modifier.height(16.dp))
                    Surface(Modifier.fillMaxWidth(), shape = RoundedCornerShape(12.dp), color = MaterialTheme.colorScheme.primaryContainer) {
                        Row(Modifier.padding(16.dp), horizontalArrangement = Arrangement.SpaceBetween) {
                            Text("Prethodno stanje:")
                            Text("$prev m³", fontWeight = FontWeight.Bold)
                        }
                    }
                }

                Spacer(Modifier.height(24.dp))

                // The field shows only the string held in state, so whatever onValueChanged writes
                // back decides what the user sees. The Number keyboard is only a hint, and pasted
                // text can still contain other characters.
                OutlinedTextField(
                    value = uiState.value,
                    onValueChange = viewModel::onValueChanged,
                    modifier = Modifier.fillMaxWidth(),
                    textStyle = MaterialTheme.typography.headlineMedium.copy(fontSize = 32.sp),
                    label = { Text("0000") },
                    keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
                    singleLine = true
                )

                // An error appears only while submitError is non-null.
                uiState.submitError?.let {
                    Spacer(Modifier.height(8.dp))
                    Text(it, color = MaterialTheme.colorScheme.error, style = MaterialTheme.typography.bodyMedium)
                }

                Spacer(Modifier.height(32.dp))

                // The button is enabled only when the trimmed text parses as a Long and no submit
                // is running. For example, " 1234 " enables it, while "", "12.5" or a number
                // beyond Long.MAX_VALUE keep it disabled because toLongOrNull returns null.
                // Checking isSubmitting stops a second tap from starting another submit while one
                // is in flight.
                Button(
                    onClick = viewModel::submitReading,
                    modifier = Modifier.fillMaxWidth().height(56.dp),
                    enabled = uiState.value.trim().toLongOrNull() != null && !uiState.isSubmitting
                ) { Text("Sacuvaj ocitanje") }
            }
        }
    }
}
