/*
 * Immutable snapshot of the manual reading screen; value stays raw typed text, while previousValue
 * and customerName stay null until a cached customer supplies them.
 */
package com.lanvivex.app.ui.manual

import com.lanvivex.app.domain.model.ReadingResult

data class ManualReadingUiState(
    val value: String = "",
    val previousValue: Long? = null,
    val customerName: String? = null,
    val isSubmitting: Boolean = false,
    val submitError: String? = null,
    val readingResult: ReadingResult? = null,
    val isQueuedLocally: Boolean = false
)
