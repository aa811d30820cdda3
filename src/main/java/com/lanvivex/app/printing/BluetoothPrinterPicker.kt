/*
 * Shows a dialog for picking a printer from the phone's already-paired Bluetooth devices. On each
 * recomposition it checks, in order, the BLUETOOTH_CONNECT permission (Android 12 and later only),
 * then whether the adapter exists and is on, and only then reads the paired devices. Each failed
 * check shows its own dialog and returns early, so the device list is never read unless the
 * earlier checks pass. A pick or a dismissal is passed to the caller through the two callbacks,
 * and closing the dialog is left to the caller.
 */
package com.lanvivex.app.printing

import android.Manifest
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothManager
import android.os.Build
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Print
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import com.google.accompanist.permissions.ExperimentalPermissionsApi
import com.google.accompanist.permissions.isGranted
import com.google.accompanist.permissions.rememberPermissionState

/**
 * Dialog koji pokazuje ponuđene (uparene) Bluetooth uređaje.
 * Korisnik bira koji printer koristi za štampu.
 */
@OptIn(ExperimentalPermissionsApi::class)
@Composable
fun BluetoothPrinterPicker(
    onDeviceSelected: (BluetoothDevice) -> Unit,
    onDismiss: () -> Unit
) {
    val context = LocalContext.current
    // The service lookup can return null, so the adapter is nullable and is checked further down.
    val bluetoothManager = context.getSystemService(BluetoothManager::class.java)
    val adapter = bluetoothManager?.adapter

    // Traži BLUETOOTH_CONNECT permisju ako treba
    val permissionState = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
        // The remembered state survives recomposition and updates after the system request
        // answers, which recomposes this function and re-runs the check below.
        rememberPermissionState(Manifest.permission.BLUETOOTH_CONNECT)
    } else null

    // The version test is repeated so that below Android 12, where permissionState is null, the
    // `!= true` test cannot block the list.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && permissionState?.status?.isGranted != true) {
        // Tapping "Dozvoli" opens the system permission request, and this dialog stays until it is
        // granted or dismissed.
        AlertDialog(
            onDismissRequest = onDismiss,
            confirmButton = {
                TextButton(onClick = { permissionState?.launchPermissionRequest() }) {
                    Text("Dozvoli")
                }
            },
            dismissButton = { TextButton(onClick = onDismiss) { Text("Zatvori") } },
            title = { Text("Dozvola za Bluetooth") },
            text = { Text("Da bismo koristili Bluetooth printer, potrebna je dozvola za Bluetooth.") }
        )
        return
    }

    // This covers both a missing adapter and a disabled one, and its only button just dismisses.
    if (adapter == null || !adapter.isEnabled) {
        AlertDialog(
            onDismissRequest = onDismiss,
            confirmButton = { TextButton(onClick = onDismiss) { Text("OK") } },
            title = { Text("Bluetooth nije dostupan") },
            text = { Text("Bluetooth adapter nije uključen na ovom uređaju. Uključite Bluetooth u postavkama telefona.") }
        )
        return
    }

    // The permission check above guards this call on Android 12 and later. A null result becomes
    // an empty list, and the list is read again on each recomposition.
    val pairedDevices = adapter.bondedDevices?.toList() ?: emptyList()

    // confirmButton is left empty because a printer is chosen by tapping its row.
    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = {},
        dismissButton = { TextButton(onClick = onDismiss) { Text("Zatvori") } },
        icon = { Icon(Icons.Default.Print, contentDescription = null) },
        title = { Text("Odaberite Bluetooth printer") },
        text = {
            if (pairedDevices.isEmpty()) {
                Text(
                    "Nema uparenih Bluetooth uredaja. Uparite printer u postavkama telefona."
                )
            } else {
                Column {
                    Text(
                        "Upareni uredaji:",
                        style = MaterialTheme.typography.labelMedium,
                        color = MaterialTheme.colorScheme.onSurfaceVariant
                    )
                    Spacer(Modifier.height(8.dp))
                    // Each row is clickable across its full width and passes that row's
                    // BluetoothDevice to onDeviceSelected.
                    pairedDevices.forEachIndexed { index, device ->
                        Row(
                            modifier = Modifier
                                .fillMaxWidth()
                                .clickable { onDeviceSelected(device) }
                                .padding(vertical = 12.dp, horizontal = 4.dp),
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            Icon(
                                Icons.Default.Print,
                                contentDescription = null,
                                modifier = Modifier.size(20.dp),
                                tint = MaterialTheme.colorScheme.primary
                            )
                            Spacer(Modifier.width(12.dp))
                            Column {
                                // A device name can be null, so a fallback label is shown.
                                Text(
                                    device.name ?: "Nepoznat uredaj",
                                    style = MaterialTheme.typography.bodyLarge
                                )
                                // The address tells apart devices that share a name.
                                Text(
                                    device.address,
                                    style = MaterialTheme.typography.bodySmall,
                                    color = MaterialTheme.colorScheme.onSurfaceVariant
                                )
                            }
                        }
                        // Dividers go only between rows: with 3 devices, indices 0 and 1 get one
                        // and index 2 does not, giving 2 dividers.
                        if (index < pairedDevices.size - 1) {
                            HorizontalDivider()
                        }
                    }
                }
            }
        }
    )
}
