package com.lanvivex.app.ui.crop

/**
 * Internal, so CropScreen.kt can use it across files in this module.
 */
internal enum class DragMode { NONE, MOVE, TOP, BOTTOM, LEFT, RIGHT, TOP_LEFT, TOP_RIGHT, BOTTOM_LEFT, BOTTOM_RIGHT }
