/*
 * Immutable snapshot for confirming a reading from a photo: OCR result and progress, manual entry,
 * submission, and offline queueing. Text fields start empty and the optional values start null.
 */
package com.lanvivex.app.ui.confirm

import com.lanvivex.app.domain.model.ReadingResult

data class ConfirmReadingUiState(
    val photoPath: String = "",
    val ocrValue: String = "",
    val ocrConfidence: Float? = null,
    val isOcrLoading: Boolean = false,
    val ocrError: String? = null,
    val isManualEntry: Boolean = false,
    val isSubmitting: Boolean = false,
    val submitError: String? = null,
    val readingResult: ReadingResult? = null,
    val isOffline: Boolean = false,
    val isQueuedLocally: Boolean = false,
    val previousValue: Long? = null
)
