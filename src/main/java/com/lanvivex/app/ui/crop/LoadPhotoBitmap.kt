package com.lanvivex.app.ui.crop

import android.graphics.Bitmap

/**
 * Loads the photo at [photoPath] for the crop preview.
 */
internal suspend fun loadPhotoBitmap(photoPath: String): Bitmap? {
    // Any null from loading is passed straight back, so callers must handle it.
    return loadAndRotateBitmap(photoPath)
}
