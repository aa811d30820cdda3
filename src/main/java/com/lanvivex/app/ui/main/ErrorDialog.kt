package com.lanvivex.app.ui.main

import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable

/**
 * Shows an error message while there is one; OK or dismissing clears it.
 */
@Composable
fun ErrorDialog(error: String?, onDismiss: () -> Unit, title: String = "Greska") {
    if (error == null) return
    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = { TextButton(onClick = onDismiss) { Text("OK") } },
        title = { Text(title) },
        text = { Text(error) }
    )
}
