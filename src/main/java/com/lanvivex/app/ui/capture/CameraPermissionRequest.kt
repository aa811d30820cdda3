/*
 * Asks the system for camera permission through the given Accompanist permission state.
 */
package com.lanvivex.app.ui.capture

import com.google.accompanist.permissions.PermissionState

internal suspend fun requestCameraPermission(cameraPermissionState: PermissionState) {
    cameraPermissionState.launchPermissionRequest()
}
