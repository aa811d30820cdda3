package com.lanvivex.app.data.local

import com.lanvivex.app.domain.model.ReadingResult
import javax.inject.Inject
import javax.inject.Singleton

/**
 * Hands the last submitted reading from the confirm and manual screens to the result screen.
 */
@Singleton
class LastReadingResultHolder @Inject constructor() {
    @Volatile
    private var result: ReadingResult? = null

    fun set(result: ReadingResult) {
        this.result = result
    }

    fun get(): ReadingResult? = result

    fun clear() {
        result = null
    }
}
