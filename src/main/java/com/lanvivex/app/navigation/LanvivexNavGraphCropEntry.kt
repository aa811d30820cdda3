/*
 * Crop destination: decodes CropRoute and shows CropScreen for its photo path. A confirmed crop
 * opens the reading confirmation with the route's customer id and the cropped file path, and
 * removes camera and crop from the back stack. Back simply pops.
 */
package com.lanvivex.app.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import androidx.navigation.toRoute
import com.lanvivex.app.ui.crop.CropScreen

internal class LanvivexNavGraphCropEntry(
    private val navController: NavHostController,
) : @Composable (AnimatedContentScope, NavBackStackEntry) -> Unit {
    @Composable
    override fun invoke(scope: AnimatedContentScope, backStackEntry: NavBackStackEntry) {
        val route = backStackEntry.toRoute<CropRoute>()
        val photoPath = route.photoPath
        // Keyed on route as well as the controller because the callback captures route.customerId,
        // so a different route must yield a fresh lambda.
        val onCropped = remember(navController, route) {
            { croppedPath: String ->
                navController.navigate(ConfirmReadingRoute(route.customerId, croppedPath)) {
                    // Drop the camera and crop screens so back does not return to them
                    popUpTo<CameraRoute> { inclusive = true }
                }
                Unit
            }
        }
        val onBack = remember(navController) { { navController.popBackStack(); Unit } }
        CropScreen(photoPath = photoPath, onCropConfirmed = onCropped, onBack = onBack)
    }
}
