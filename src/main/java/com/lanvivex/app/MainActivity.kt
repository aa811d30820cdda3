/*
 * The single activity hosts the Compose UI. After injection it reads TokenStore to choose the
 * start screen, then shows LanvivexNavGraph inside LanvivexTheme.
 */
package com.lanvivex.app

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.navigation.compose.rememberNavController
import com.lanvivex.app.data.local.TokenStore
import com.lanvivex.app.navigation.HomeRoute
import com.lanvivex.app.navigation.LanvivexNavGraph
import com.lanvivex.app.navigation.LoginRoute
import com.lanvivex.app.ui.theme.LanvivexTheme
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.runBlocking

@AndroidEntryPoint
class MainActivity : Hilt_MainActivity() {

    @Inject
    lateinit var tokenStore: TokenStore

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A stored token skips the login screen.
        val startDestination: Any = if (runBlocking { tokenStore.getToken() } != null) HomeRoute else LoginRoute
        setContent {
            LanvivexTheme {
                LanvivexNavGraph(rememberNavController(), startDestination)
            }
        }
    }
}
