/*
 * Camera destination: decodes CameraRoute from the back stack entry, gives its customer id to
 * CameraScreen, and routes a capture to the crop destination and back to a stack pop.
 */
package com.lanvivex.app.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import androidx.navigation.toRoute
import com.lanvivex.app.ui.capture.CameraScreen

internal class LanvivexNavGraphCameraEntry(
    private val navController: NavHostController,
) : @Composable (AnimatedContentScope, NavBackStackEntry) -> Unit {
    @Composable
    override fun invoke(scope: AnimatedContentScope, backStackEntry: NavBackStackEntry) {
        val route = backStackEntry.toRoute<CameraRoute>()
        val customerId = route.customerId
        // Remembered per controller so that recomposition reuses the same callback instance
        // instead of creating a new one.
        val onCapture = remember(navController) {
            { id: Long, photoPath: String ->
                navController.navigate(CropRoute(id, photoPath))
            }
        }
        // The trailing Unit makes the lambda return Unit rather than popBackStack's Boolean.
        val onBack = remember(navController) { { navController.popBackStack(); Unit } }
        CameraScreen(customerId = customerId, onCapture = onCapture, onBack = onBack)
    }
}
