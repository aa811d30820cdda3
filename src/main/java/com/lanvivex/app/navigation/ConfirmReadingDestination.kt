/*
 * Adapts the confirm-reading screen into a composable that the nav host calls with its animation
 * scope and back-stack entry. Each screen callback becomes a navController call: confirming pushes
 * the result route carrying the reading's figures, back and cancel pop one entry, and home resets
 * to the customer list. The lambdas are remembered per navController, so recomposition keeps the
 * same callback instances unless the controller changes.
 */
package com.lanvivex.app.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.lanvivex.app.ui.confirm.ConfirmReadingScreen

internal class ConfirmReadingDestination(
    private val navController: NavHostController,
) : @Composable (AnimatedContentScope, NavBackStackEntry) -> Unit {
    @Composable
    override fun invoke(
        animatedContentScope: AnimatedContentScope,
        backStackEntry: NavBackStackEntry,
    ): Unit =
        ConfirmReadingScreen(
            onConfirm = remember(navController) {
                { customerId, readingId, currentValue, previousValue, consumption, isExceeding, tolerance ->
                    navController.navigate(
                        ConsumptionResultRoute(
                            customerId = customerId,
                            readingId = readingId,
                            value = currentValue,
                            previousValue = previousValue,
                            consumption = consumption,
                            warning = isExceeding,
                            threshold = tolerance,
                        )
                    ) {
                        // Before the result is pushed, every entry above the customer detail is
                        // removed while the detail itself stays, so back from the result returns
                        // to customer detail instead of this confirm screen.
                        popUpTo(CustomerDetailRoute::class) { inclusive = false }
                    }
                }
            },
            onBack = remember(navController) {
                { navController.popBackStack() }
            },
            onCancel = remember(navController) {
                { navController.popBackStack() }
            },
            onHome = remember(navController) {
                {
                    // Unwinds to Home, which stays because inclusive is false, then pushes the
                    // list, so back from the list lands on Home rather than on the reading flow.
                    navController.navigate(CustomerListRoute) {
                        popUpTo(HomeRoute::class) { inclusive = false }
                    }
                }
            },
        )
}
