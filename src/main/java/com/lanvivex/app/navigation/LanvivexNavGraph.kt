/*
 * Maps each route type to its screen in a NavHost that starts at the destination MainActivity
 * chose. Login success navigates to HomeRoute and pops LoginRoute inclusively, so Back from home
 * leaves the app instead of returning to login. Most routes build an entry object with the
 * controller and invoke it with the scope and back-stack entry. PendingReadingsRoute instead wraps
 * PendingReadingsScreen in MainScreen, passing 0.
 */
package com.lanvivex.app.navigation

import androidx.compose.runtime.Composable
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import com.lanvivex.app.ui.login.LoginScreen
import com.lanvivex.app.ui.main.MainScreen
import com.lanvivex.app.ui.pending.PendingReadingsScreen

/**
 * The entry classes are called from a composable lambda: passed as content they throw AbstractMethodError (no Function4.invoke bridge).
 */
@Composable
fun LanvivexNavGraph(navController: NavHostController, startDestination: Any) {
    NavHost(navController = navController, startDestination = startDestination) {
        composable<LoginRoute> {
            LoginScreen(onLoginSuccess = {
                navController.navigate(HomeRoute) { popUpTo<LoginRoute> { inclusive = true } }
            })
        }
        // Here this is the AnimatedContentScope and it is the NavBackStackEntry, handed on to the
        // entry as the note above requires.
        composable<HomeRoute> { MainDestination(navController)(this, it) }
        composable<CustomerListRoute> { CustomerListEntry(navController)(this, it) }
        composable<PendingReadingsRoute> {
            MainScreen(navController, 0) { modifier -> PendingReadingsScreen(modifier) }
        }
        composable<MoreRoute> { MoreEntry(navController)(this, it) }
        composable<CustomerDetailRoute> { CustomerDetailEntry(navController)(this, it) }
        composable<ManualReadingRoute> { ManualReadingEntry(navController)(this, it) }
        composable<CameraRoute> { LanvivexNavGraphCameraEntry(navController)(this, it) }
        composable<CropRoute> { LanvivexNavGraphCropEntry(navController)(this, it) }
        composable<ConfirmReadingRoute> { ConfirmReadingDestination(navController)(this, it) }
        composable<ConsumptionResultRoute> { ConsumptionResultDestination(navController)(this, it) }
    }
}
