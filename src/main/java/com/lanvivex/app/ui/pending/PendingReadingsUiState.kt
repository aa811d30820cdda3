/*
 * Screen state whose defaults mean still loading, with an empty list.
 */
package com.lanvivex.app.ui.pending

data class PendingReadingsUiState(
    val readings: List<PendingReadingItem> = emptyList(),
    val isLoading: Boolean = true,
)
