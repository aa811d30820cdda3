/*
 * Lets the user mark a rectangle on a photo and saves that region as a new JPEG. The photo is
 * decoded off the main thread with its EXIF rotation applied, then drawn fitted and centred on a
 * canvas under a dimmed surround, a dashed frame and corner handles. The box is kept as four
 * fractions of the canvas size, and each drag gesture picks an edge, a corner or the whole box
 * through detectDragTarget and shifts those fractions. On confirm, the fractions are mapped back
 * to bitmap pixels with the same fit-and-centre math the canvas uses, the region is cut out and
 * written to the app's external files directory, and its path is passed to onCropConfirmed.
 */
package com.lanvivex.app.ui.crop

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.detectDragGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ClipOp
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.PathEffect
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.graphics.drawscope.clipPath
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp
import androidx.exifinterface.media.ExifInterface
import java.io.File
import java.io.FileOutputStream
import kotlin.math.abs
import kotlin.math.min
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

@Composable
fun CropScreen(
    photoPath: String,
    onCropConfirmed: (croppedPath: String) -> Unit,
    onBack: () -> Unit,
) {
    val context = LocalContext.current
    // Stays null until the LaunchedEffect finishes decoding, and also stays null if decoding
    // fails; nothing is drawn and confirm does nothing while it is null.
    var bitmap by remember { mutableStateOf<Bitmap?>(null) }
    // Filled by onSizeChanged so the confirm button can redo the canvas mapping outside a draw
    // scope, where the canvas size is not otherwise available.
    var canvasSize by remember { mutableStateOf(IntSize.Zero) }

    // Pravokutnik obrezivanja u normaliziranim koordinatama (0..1)
    var cropLeft by remember { mutableFloatStateOf(0.15f) }
    // The defaults give a band 70% of the canvas wide and 14% tall, centred horizontally and a
    // little above the middle.
    var cropTop by remember { mutableFloatStateOf(0.36f) }
    var cropRight by remember { mutableFloatStateOf(0.85f) }
    var cropBottom by remember { mutableFloatStateOf(0.50f) }

    // Chosen once when a drag starts, kept for the whole gesture, and reset to NONE when the
    // gesture ends or is cancelled.
    var dragMode by remember { mutableStateOf(DragMode.NONE) }

    // Keyed on photoPath, so a new path triggers a fresh decode; the heavy decode and rotation run
    // on the IO dispatcher.
    LaunchedEffect(photoPath) {
        bitmap = withContext(Dispatchers.IO) {
            loadAndRotateBitmap(photoPath)
        }
    }

    // The header and buttons take their natural height, and the canvas box gets all remaining
    // height through weight(1f).
    Column(Modifier.fillMaxSize().background(Color.Black)) {
        // Header
        Box(Modifier.fillMaxWidth().padding(16.dp), contentAlignment = Alignment.TopStart) {
            Text(
                "Oznacite brojcanik",
                modifier = Modifier.align(Alignment.Center),
                color = Color.White,
                style = MaterialTheme.typography.titleMedium,
            )
        }

        // Canvas
        Box(
            Modifier
                .weight(1f)
                .fillMaxWidth()
                .onSizeChanged { canvasSize = it }
                .pointerInput(Unit) {
                    // dragAmount is in pixels; dividing it by the box size turns it into the same
                    // 0..1 units the crop fractions use.
                    detectDragGestures(
                        onDragStart = { offset ->
                            dragMode = detectDragTarget(offset, cropLeft * size.width, cropTop * size.height,
                                cropRight * size.width, cropBottom * size.height)
                        },
                        onDragEnd = { dragMode = DragMode.NONE },
                        onDragCancel = { dragMode = DragMode.NONE },
                        onDrag = { change, dragAmount ->
                            change.consume()
                            val w = size.width.toFloat()
                            val h = size.height.toFloat()
                            val dx = dragAmount.x / w
                            val dy = dragAmount.y / h

                            when (dragMode) {
                                // Width and height are captured first so the box slides without
                                // resizing. The left edge is clamped to 0..1-cropW, so the right
                                // edge can never pass 1.
                                DragMode.MOVE -> {
                                    val cropW = cropRight - cropLeft
                                    val cropH = cropBottom - cropTop
                                    val newLeft = (cropLeft + dx).coerceIn(0f, 1f - cropW)
                                    val newTop = (cropTop + dy).coerceIn(0f, 1f - cropH)
                                    cropLeft = newLeft
                                    cropTop = newTop
                                    cropRight = newLeft + cropW
                                    cropBottom = newTop + cropH
                                }
                                // Each edge stays at least 0.05 away from the opposite edge. For
                                // example, with top 0.36 and bottom 0.50, dragging the top down by
                                // 0.2 gives 0.56, which is clamped to 0.45.
                                DragMode.TOP -> cropTop = (cropTop + dy).coerceIn(0f, cropBottom - 0.05f)
                                DragMode.BOTTOM -> cropBottom = (cropBottom + dy).coerceIn(cropTop + 0.05f, 1f)
                                DragMode.LEFT -> cropLeft = (cropLeft + dx).coerceIn(0f, cropRight - 0.05f)
                                DragMode.RIGHT -> cropRight = (cropRight + dx).coerceIn(cropLeft + 0.05f, 1f)
                                // Corner modes apply the two matching single-edge rules one after
                                // the other, so each axis is clamped on its own.
                                DragMode.TOP_LEFT -> {
                                    cropTop = (cropTop + dy).coerceIn(0f, cropBottom - 0.05f)
                                    cropLeft = (cropLeft + dx).coerceIn(0f, cropRight - 0.05f)
                                }
                                DragMode.TOP_RIGHT -> {
                                    cropTop = (cropTop + dy).coerceIn(0f, cropBottom - 0.05f)
                                    cropRight = (cropRight + dx).coerceIn(cropLeft + 0.05f, 1f)
                                }
                                DragMode.BOTTOM_LEFT -> {
                                    cropBottom = (cropBottom + dy).coerceIn(cropTop + 0.05f, 1f)
                                    cropLeft = (cropLeft + dx).coerceIn(0f, cropRight - 0.05f)
                                }
                                DragMode.BOTTOM_RIGHT -> {
                                    cropBottom = (cropBottom + dy).coerceIn(cropTop + 0.05f, 1f)
                                    cropRight = (cropRight + dx).coerceIn(cropLeft + 0.05f, 1f)
                                }
                                // The drag began outside the box and away from every edge, so the
                                // gesture is ignored.
                                DragMode.NONE -> {}
                            }
                        },
                    )
                },
            contentAlignment = Alignment.TopStart,
        ) {
            // The remember keyed on bmp converts the bitmap only when a new one arrives, not on
            // every recomposition.
            bitmap?.let { bmp ->
                val imageBitmap = remember(bmp) { bmp.asImageBitmap() }
                Canvas(Modifier.fillMaxSize()) {
                    val canvasW = size.width
                    val canvasH = size.height
                    // The image is fitted inside the canvas without distortion and centred. For
                    // example, a 4000×3000 bitmap on a 1000×2000 canvas gets scale 0.25, is drawn
                    // at 1000×750, and has offsetY 625 (offsetX 0).
                    val scale = min(canvasW / bmp.width, canvasH / bmp.height)
                    val imgW = bmp.width * scale
                    val imgH = bmp.height * scale
                    val offsetX = (canvasW - imgW) / 2
                    val offsetY = (canvasH - imgH) / 2

                    // The destination offset and size are truncated to whole pixels, so the drawn
                    // image can be up to one pixel smaller than imgW×imgH.
                    drawImage(imageBitmap, dstOffset = IntOffset(offsetX.toInt(), offsetY.toInt()),
                        dstSize = IntSize(imgW.toInt(), imgH.toInt()))

                    // The rectangle is measured against the whole canvas, not the drawn image, so
                    // it can reach into the empty bands around a letterboxed photo.
                    val cropRect = Rect(
                        cropLeft * canvasW, cropTop * canvasH,
                        cropRight * canvasW, cropBottom * canvasH,
                    )

                    // Zatamnjeni vanjski dijelovi
                    val innerPath = Path().apply { addRect(cropRect) }

                    // ClipOp.Difference excludes the crop rectangle, so the dark veil covers only
                    // the area outside it.
                    clipPath(innerPath, ClipOp.Difference) {
                        drawRect(Color.Black.copy(alpha = 0.6f))
                    }

                    // Isprekidani okvir
                    drawRect(
                        color = Color.White,
                        topLeft = Offset(cropRect.left, cropRect.top),
                        size = Size(cropRect.width, cropRect.height),
                        style = Stroke(width = 2.dp.toPx(), pathEffect = PathEffect.dashPathEffect(floatArrayOf(10f, 10f))),
                    )

                    // Rucke na kutovima
                    val handleR = 8.dp.toPx()
                    // Only the four corners get handles, but edges can still be grabbed because
                    // detectDragTarget tests distance to each edge line.
                    drawCircle(Color.White, handleR, Offset(cropRect.left, cropRect.top))
                    drawCircle(Color.White, handleR, Offset(cropRect.right, cropRect.top))
                    drawCircle(Color.White, handleR, Offset(cropRect.left, cropRect.bottom))
                    drawCircle(Color.White, handleR, Offset(cropRect.right, cropRect.bottom))
                }
            }
        }

        // Gumbi
        Row(
            Modifier.fillMaxWidth().padding(horizontal = 16.dp).padding(top = 8.dp, bottom = 48.dp),
            horizontalArrangement = Arrangement.spacedBy(12.dp),
        ) {
            // Back only invokes the callback and leaves the decoded bitmap and the crop state as
            // they are.
            Button(onClick = onBack, modifier = Modifier.weight(1f).height(48.dp),
                shape = RoundedCornerShape(14.dp),
                colors = ButtonDefaults.buttonColors(containerColor = Color.White, contentColor = Color.Black),
            ) { Text("Natrag") }

            // The box is taken from canvas pixels to bitmap pixels through the scale and offset the
            // canvas draws with. The start clamps to the last pixel and the size to the remaining
            // pixels, so the region always passes the bounds check in createBitmap. A box edge in
            // the letterbox clamps to the photo's edge.
            Button(
                onClick = {
                    val bmp = bitmap ?: return@Button
                    val scale = min(canvasSize.width.toFloat() / bmp.width, canvasSize.height.toFloat() / bmp.height)
                    val offsetX = (canvasSize.width - bmp.width * scale) / 2
                    val offsetY = (canvasSize.height - bmp.height * scale) / 2
                    val cx = ((cropLeft * canvasSize.width - offsetX) / scale).toInt().coerceIn(0, bmp.width - 1)
                    val cy = ((cropTop * canvasSize.height - offsetY) / scale).toInt().coerceIn(0, bmp.height - 1)
                    val cw = (((cropRight * canvasSize.width - offsetX) / scale).toInt() - cx).coerceAtMost(bmp.width - cx)
                    val ch = (((cropBottom * canvasSize.height - offsetY) / scale).toInt() - cy).coerceAtMost(bmp.height - cy)
                    if (cw <= 0 || ch <= 0) return@Button
                    val cropped = Bitmap.createBitmap(bmp, cx, cy, cw, ch)
                    val outFile = File(context.getExternalFilesDir(null), "crop_${System.currentTimeMillis()}.jpg")
                    FileOutputStream(outFile).use { cropped.compress(Bitmap.CompressFormat.JPEG, 95, it) }
                    onCropConfirmed(outFile.absolutePath)
                },
                modifier = Modifier.weight(1f).height(48.dp), shape = RoundedCornerShape(14.dp),
            ) {
                // Using the 4000×3000 bitmap on a 1000×2000 canvas, the default box maps to the
                // region x 600, y 380, width 2800, height 1120 in bitmap pixels before it is cut
                // out and saved at JPEG quality 95.
                Text("Obradi sliku")
            }
        }
    }
}

/**
 * Finds which part of the box a touch grabs, using pixel coordinates from the pointer input.
 * Corners are tested before edges, and edges before the interior. For example, a touch at (160,
 * 700) with left 150 and top 720 is 10 and 20 pixels away, so it yields TOP_LEFT. On a box
 * narrower than 120 pixels a touch can be near both sides, and the left side wins because it is
 * tested first.
 */
private fun detectDragTarget(point: Offset, left: Float, top: Float, right: Float, bottom: Float): DragMode {
    // A fixed distance in raw pixels, so the grab zone keeps the same pixel size at any screen
    // density.
    val threshold = 60f
    val nearLeft = abs(point.x - left) < threshold
    val nearRight = abs(point.x - right) < threshold
    val nearTop = abs(point.y - top) < threshold
    val nearBottom = abs(point.y - bottom) < threshold

    return when {
        nearTop && nearLeft -> DragMode.TOP_LEFT
        nearTop && nearRight -> DragMode.TOP_RIGHT
        nearBottom && nearLeft -> DragMode.BOTTOM_LEFT
        nearBottom && nearRight -> DragMode.BOTTOM_RIGHT
        nearTop -> DragMode.TOP
        nearBottom -> DragMode.BOTTOM
        nearLeft -> DragMode.LEFT
        nearRight -> DragMode.RIGHT
        // Reached only when no edge is within the threshold, so MOVE covers just the inner part of
        // the box.
        point.x in left..right && point.y in top..bottom -> DragMode.MOVE
        else -> DragMode.NONE
    }
}

/**
 * Returns null when the file cannot be decoded. Otherwise it returns the full-resolution bitmap
 * turned upright according to its EXIF orientation tag.
 */
internal fun loadAndRotateBitmap(path: String): Bitmap? {
    val bitmap = BitmapFactory.decodeFile(path) ?: return null
    val exif = ExifInterface(path)
    // A missing tag reads as ORIENTATION_NORMAL.
    val orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)
    val matrix = Matrix()
    // Only the three pure rotations are handled. Flipped or transposed orientations fall through
    // with an identity matrix and keep their stored pixel layout.
    when (orientation) {
        ExifInterface.ORIENTATION_ROTATE_90 -> matrix.postRotate(90f)
        ExifInterface.ORIENTATION_ROTATE_180 -> matrix.postRotate(180f)
        ExifInterface.ORIENTATION_ROTATE_270 -> matrix.postRotate(270f)
    }
    // With a 90° or 270° rotation, width and height swap in the result. Filtering is turned on so
    // the transformed pixels are smoothed.
    return Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, true)
}
