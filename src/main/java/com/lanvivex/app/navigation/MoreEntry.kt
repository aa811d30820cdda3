/*
 * Shows the more screen inside MainScreen with the shared NavHostController and a fixed 0, and
 * sends its login request to LoginRoute.
 */
package com.lanvivex.app.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.lanvivex.app.ui.main.MainScreen
import com.lanvivex.app.ui.more.MoreScreen

internal class MoreEntry(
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
                MoreScreen(
                    modifier = modifier,
                    onNavigateToLogin = {
                        navController.navigate(LoginRoute) {
                            // popUpTo(0) with inclusive = true pops up to and including the
                            // destination whose id is 0 before LoginRoute is pushed, so Back from
                            // login cannot return to any of the popped entries.
                            popUpTo(0) { inclusive = true }
                        }
                    },
                )
            }
        )
    }

}
