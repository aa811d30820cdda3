/*
 * Response body that carries a list of per-reading results under the results key.
 */
package com.lanvivex.app.data.remote.dto

import kotlinx.serialization.Serializable

@Serializable
data class BulkReadingResponse(val results: List<BulkReadingResult>)
