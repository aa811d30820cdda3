package com.lanvivex.app.ui.customer

import com.lanvivex.app.domain.model.CustomerDetail
import com.lanvivex.app.printing.ReceiptData

/**
 * Defaults give an idle state with no customer. Load and delete failures are kept in separate
 * fields.
 */
data class CustomerDetailUiState(
    val customer: CustomerDetail? = null,
    val isLoading: Boolean = false,
    val error: String? = null,
    val isDeleting: Boolean = false,
    val deleteError: String? = null,
    // Receipt waiting to be printed; null when there is none.
    val receiptToPrint: ReceiptData? = null,
)
