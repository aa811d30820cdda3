/*
 * Defines the four bottom navigation tabs, each pairing a navigation route object with an icon and
 * a display label; iterating entries yields them in declaration order.
 */
package com.lanvivex.app.ui.main

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Home
import androidx.compose.material.icons.filled.MoreVert
import androidx.compose.material.icons.filled.People
import androidx.compose.material.icons.filled.Schedule
import androidx.compose.ui.graphics.vector.ImageVector
import com.lanvivex.app.navigation.CustomerListRoute
import com.lanvivex.app.navigation.HomeRoute
import com.lanvivex.app.navigation.MoreRoute
import com.lanvivex.app.navigation.PendingReadingsRoute

/**
 * Route is typed Any so each tab can carry a different route object; labels are fixed strings
 * rather than string resources.
 */
enum class BottomTab(val route: Any, val icon: ImageVector, val label: String) {
    Home(HomeRoute, Icons.Default.Home, "Pocetna"),
    Customers(CustomerListRoute, Icons.Default.People, "Kupci"),
    Pending(PendingReadingsRoute, Icons.Default.Schedule, "Na cekanju"),
    More(MoreRoute, Icons.Default.MoreVert, "Vise")
}
