/*
 * Request body that sends a batch of items as one serialized readings list.
 */
package com.lanvivex.app.data.remote.dto

import kotlinx.serialization.Serializable

@Serializable
data class BulkReadingRequest(val readings: List<BulkReadingItem>)
