/*
 * Hosts the manual reading screen and maps its three outcomes to navigation: a confirmed reading
 * opens the consumption result, plain back pops one entry, and a queued back returns to the
 * customer list.
 */
package com.lanvivex.app.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.lanvivex.app.ui.manual.ManualReadingScreen

internal class ManualReadingEntry(
    private val navController: NavHostController,
) : @Composable (AnimatedContentScope, NavBackStackEntry) -> Unit {
    @Composable
    override fun invoke(
        animatedContentScope: AnimatedContentScope,
        backStackEntry: NavBackStackEntry,
    ) {
                        // The seven confirmed values arrive from the screen in order and are
                        // passed by position to ConsumptionResultRoute, so that order has to
                        // follow the route's parameter order; the popUpTo below leaves
                        // CustomerDetailRoute itself in place because inclusive is false, so Back
                        // from the result lands there.
                        ManualReadingScreen(
                            onReadingConfirmed = { customerId, readingId, value, previousValue, consumption, warning, threshold ->
                                navController.navigate(
                                    ConsumptionResultRoute(
                                        customerId,
                                        readingId,
                                        value,
                                        previousValue,
                                        consumption,
                                        warning,
                                        threshold
                                    )
                                ) {
                                    // Clear the manual input screen so pressing Back doesn't go back to it
                                    popUpTo(CustomerDetailRoute::class) { inclusive = false }
                                }
                            },
                            onBack = { navController.popBackStack() },
                            onQueuedBack = { 
                                navController.navigate(CustomerListRoute) {
                                    // Pops everything above HomeRoute before pushing
                                    // CustomerListRoute, so when HomeRoute is on the back stack,
                                    // Back from the list goes to it rather than to the detail or
                                    // manual screens.
                                    popUpTo(HomeRoute::class) { inclusive = false }
                                }
                            },
                        )
                    }
}
