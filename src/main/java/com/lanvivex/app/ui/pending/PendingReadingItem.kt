/*
 * Display-ready row for one pending reading; the time arrives preformatted and the operation
 * defaults to create.
 */
package com.lanvivex.app.ui.pending

data class PendingReadingItem(
    val id: Long,
    val customerName: String,
    val value: Long,
    val formattedTime: String,
    val syncStatus: String,
    val errorMessage: String?,
    val operation: String = "create",
)
