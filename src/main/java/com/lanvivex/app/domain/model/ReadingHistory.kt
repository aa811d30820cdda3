/*
 * One past reading with its value, optional prior value and consumption, its source and its date.
 */
package com.lanvivex.app.domain.model

data class ReadingHistory(
    val id: Long,
    val value: Long,
    val previousValue: Long?,
    val consumption: Long?,
    val source: String,
    val date: String
)
