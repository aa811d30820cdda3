/*
 * Renders the customer detail screen as a navigation entry and turns its callbacks into calls on
 * the shared NavHostController: it pushes a camera or manual reading route keyed by the customer
 * id, or pops back.
 */
package com.lanvivex.app.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.lanvivex.app.ui.customer.CustomerDetailScreen

internal class CustomerDetailEntry(
    private val navController: NavHostController,
) : @Composable (AnimatedContentScope, NavBackStackEntry) -> Unit {
    @Composable
    override fun invoke(
        animatedContentScope: AnimatedContentScope,
        backStackEntry: NavBackStackEntry,
    ) {
                        // Each callback gets the customer id from the screen itself, so this entry
                        // reads no arguments from backStackEntry.
                        CustomerDetailScreen(
                            onNavigateToCamera = { customerId ->
                                navController.navigate(CameraRoute(customerId))
                            },
                            onNavigateToManualReading = { customerId ->
                                navController.navigate(ManualReadingRoute(customerId))
                            },
                            onNavigateBack = { navController.popBackStack() },
                        )
                    }

}
