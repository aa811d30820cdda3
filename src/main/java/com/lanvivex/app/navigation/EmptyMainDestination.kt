/*
 * Shows MainScreen as a destination with the same navController and 0 argument as MainDestination
 * but an empty content lambda, so no inner screen is drawn inside it.
 */
package com.lanvivex.app.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.lanvivex.app.ui.main.MainScreen

internal class EmptyMainDestination(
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
        ) { }
}
