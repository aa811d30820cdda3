/*
 * Shows the customer list inside MainScreen and passes MainScreen the same NavHostController, a
 * fixed 0 and a content slot; the list's callbacks are wired to navigation.
 */
package com.lanvivex.app.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.lanvivex.app.ui.customer.CustomerListScreen
import com.lanvivex.app.ui.main.MainScreen

internal class CustomerListEntry(
    private val navController: NavHostController,
) : @Composable (AnimatedContentScope, NavBackStackEntry) -> Unit {
    @Composable
    override fun invoke(
        animatedContentScope: AnimatedContentScope,
        backStackEntry: NavBackStackEntry,
    ) {
        MainScreen(
            navController,
            0,
            content = { modifier ->
                CustomerListScreen(
                    modifier = modifier,
                    onNavigateToDetail = { id -> navController.navigate(CustomerDetailRoute(id)) },
                    onNavigateBack = { navController.popBackStack() },
                )
            },
        )
    }

}
