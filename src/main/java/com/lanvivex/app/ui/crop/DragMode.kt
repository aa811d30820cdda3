package com.lanvivex.app.ui.crop

/**
 * Being private, this enum can only be used inside this file.
 */
private enum class DragMode { NONE, MOVE, TOP, BOTTOM, LEFT, RIGHT, TOP_LEFT, TOP_RIGHT, BOTTOM_LEFT, BOTTOM_RIGHT }
