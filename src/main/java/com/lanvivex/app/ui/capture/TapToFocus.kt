/*
 * Turns each single-finger press on the camera preview into a focus request. It stores the tap
 * position and shows the indicator through the shared MutableState values. It then asks CameraX to
 * focus and meter there when a CameraControl is set. The loop never returns and runs until the
 * pointerInput coroutine is cancelled.
 */
package com.lanvivex.app.ui.capture

import android.util.Log
import androidx.camera.core.CameraControl
import androidx.camera.core.FocusMeteringAction
import androidx.camera.core.SurfaceOrientedMeteringPointFactory
import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.PointerInputScope

internal suspend fun PointerInputScope.handleTapToFocus(
    focusPoint: MutableState<Offset?>,
    showFocusIndicator: MutableState<Boolean>,
    cameraControl: MutableState<CameraControl?>
) {
    awaitPointerEventScope {
        while (true) {
            val event = awaitPointerEvent()
            // Multi-touch events are ignored; the press-edge check fires once per touch-down, not
            // on moves.
            if (event.changes.size == 1) {
                val change = event.changes.first()
                if (change.pressed && !change.previousPressed) {
                    // Tap happened — set focus
                    val pos = change.position
                    focusPoint.value = pos
                    showFocusIndicator.value = true

                    // Trigger CameraX focus
                    cameraControl.value?.let { control ->
                        try {
                            // Maps coordinates in the pointer area's pixel size into normalized
                            // metering space.
                            val factory = SurfaceOrientedMeteringPointFactory(
                                size.width.toFloat(),
                                size.height.toFloat()
                            )
                            val meteringPoint = factory.createPoint(pos.x, pos.y)
                            val action = FocusMeteringAction.Builder(meteringPoint)
                                .build()
                            control.startFocusAndMetering(action)
                        } catch (e: Exception) {
                            Log.e("CameraScreen", "Focus error: ${e.message}")
                        }
                    }
                }
            }
        }
    }
}
