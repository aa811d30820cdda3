/*
 * Adapts the consumption-result screen into a nav destination whose one callback, home, resets the
 * stack to Home and pushes the customer list; the lambda is remembered per navController.
 */
package com.lanvivex.app.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.lanvivex.app.ui.result.ConsumptionResultScreen

internal class ConsumptionResultDestination(
    private val navController: NavHostController,
) : @Composable (AnimatedContentScope, NavBackStackEntry) -> Unit {
    @Composable
    override fun invoke(
        animatedContentScope: AnimatedContentScope,
        backStackEntry: NavBackStackEntry,
    ): Unit =
        ConsumptionResultScreen(
            onHome = remember(navController) {
                {
                    // Home is kept and every entry above it goes, so back from the list reaches
                    // Home.
                    navController.navigate(CustomerListRoute) {
                        popUpTo(HomeRoute::class) { inclusive = false }
                    }
                }
            },
        )
}
