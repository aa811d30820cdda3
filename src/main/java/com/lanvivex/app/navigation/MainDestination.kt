/*
 * Builds the home destination by passing HomeScreen as the content of MainScreen, which supplies
 * the modifier it must apply. Customers, pending readings and customer detail are pushed onto the
 * current stack with no popping, so back returns home; logout instead replaces the stack with
 * Login. Each callback is remembered per navController.
 */
package com.lanvivex.app.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.lanvivex.app.ui.home.HomeScreen
import com.lanvivex.app.ui.main.MainScreen

internal class MainDestination(
    private val navController: NavHostController,
) : @Composable (AnimatedContentScope, NavBackStackEntry) -> Unit {
    @Composable
    override fun invoke(
        animatedContentScope: AnimatedContentScope,
        backStackEntry: NavBackStackEntry,
    ): Unit =
        MainScreen(
            navController,
            0,
        ) { modifier ->
            HomeScreen(
                modifier = modifier,
                onNavigateToCustomers = remember(navController) { { navController.navigate(CustomerListRoute) } },
                onNavigateToPending = remember(navController) { { navController.navigate(PendingReadingsRoute) } },
                onLogout = remember(navController) {
                    {
                        // Clear the whole back stack so the user can't navigate back after logging out
                        navController.navigate(LoginRoute) {
                            // With inclusive set, the matched root entry is removed as well,
                            // leaving LoginRoute as the only destination on the stack.
                            popUpTo(0) { inclusive = true }
                        }
                    }
                },
                onNavigateToCustomerDetail = remember(navController) { { customerId: Long -> navController.navigate(CustomerDetailRoute(customerId)) } },
            )
        }
}
