/*
 * Zero-argument callable bound to a CameraViewModel that calls toggleFlash, with the reflection
 * metadata of a Kotlin function reference.
 */
package com.lanvivex.app.ui.capture

import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.FunctionReferenceImpl

@Suppress("INCONSISTENT_TYPE_PARAMETER_VALUES")
internal class CameraScreenToggleFlashRef(receiver: Any) :
    FunctionReferenceImpl(0, receiver, CameraViewModel::class.java, "toggleFlash", "toggleFlash()V", 0),
    Function0<Unit> {
    override fun invoke() = (receiver as CameraViewModel).toggleFlash()
}
