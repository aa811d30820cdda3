/*
 * Serializable body holding a single string, written under the key image.
 */
package com.lanvivex.app.data.remote.dto

import kotlinx.serialization.Serializable

@Serializable
data class OcrRequest(
    val image: String,
)
