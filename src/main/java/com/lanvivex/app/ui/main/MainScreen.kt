/*
 * Draws the bottom bar of tabs around the given content. The selection follows the
 * NavHostController's back stack rather than taps, so Back and navigation from elsewhere move the
 * highlight too. Tapping another tab navigates to its route, kept above Home.
 */
package com.lanvivex.app.ui.main

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Icon
import androidx.compose.material3.NavigationBar
import androidx.compose.material3.NavigationBarItem
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.navigation.NavDestination.Companion.hasRoute
import androidx.navigation.NavHostController
import androidx.navigation.compose.currentBackStackEntryAsState
import com.lanvivex.app.navigation.HomeRoute

/**
 * The frame of the four tabs. The tab of the current destination is selected; selectedTab is used
 * while no tab matches.
 */
@Composable
fun MainScreen(
    navController: NavHostController,
    selectedTab: Int,
    content: @Composable (Modifier) -> Unit,
) {
    val backStackEntry by navController.currentBackStackEntryAsState()
    val destination = backStackEntry?.destination
    // indexOfFirst gives -1 when no tab's route class matches the destination, including when
    // there is no destination yet. takeIf turns -1 into null so selectedTab is used, while a match
    // at index 2 yields 2.
    val current = BottomTab.entries.indexOfFirst { destination?.hasRoute(it.route::class) == true }
        .takeIf { it >= 0 } ?: selectedTab
    // The Scaffold's padding is handed to content so it is not drawn under the bar.
    Scaffold(
        bottomBar = {
            NavigationBar {
                // Indices follow BottomTab.entries order, so selectedTab must use the same order.
                BottomTab.entries.forEachIndexed { index, tab ->
                    NavigationBarItem(
                        selected = index == current,
                        onClick = {
                            if (index != current) {
                                // Tapping the tab that is already selected does nothing.
                                navController.navigate(tab.route) {
                                    // Tabs replace each other above Home, so Back from a tab goes Home.
                                    popUpTo<HomeRoute>()
                                    // Stops a second copy of the same tab from stacking on top.
                                    launchSingleTop = true
                                }
                            }
                        },
                        icon = { Icon(tab.icon, contentDescription = null) },
                        label = { Text(tab.label) },
                    )
                }
            }
        }
    ) { padding ->
        content(Modifier.padding(padding))
    }
}
