/*
 * Callable bound to a CameraViewModel that forwards a captured photo's Uri to onPhotoCaptured,
 * carrying the name and signature metadata of a Kotlin function reference.
 */
package com.lanvivex.app.ui.capture

import android.net.Uri
import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.FunctionReferenceImpl

@Suppress("INCONSISTENT_TYPE_PARAMETER_VALUES")
internal class CameraScreenPhotoCapturedRef(receiver: Any) :
    FunctionReferenceImpl(1, receiver, CameraViewModel::class.java, "onPhotoCaptured", "onPhotoCaptured(Landroid/net/Uri;)V", 0),
    Function1<Uri, Unit> {
    override fun invoke(p1: Uri) = (receiver as CameraViewModel).onPhotoCaptured(p1)
}
