/*
 * Wraps app content in MaterialTheme with one light color scheme built from Color.kt. Outside the
 * editor preview, it also sets the hosting window's status-bar appearance to light so the icons
 * show dark. There is no dark or dynamic variant, so every caller gets the same colors.
 */
package com.lanvivex.app.ui.theme

import android.app.Activity
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.SideEffect
import androidx.compose.ui.platform.LocalView
import androidx.core.view.WindowCompat

/**
 * Roles not listed here keep lightColorScheme's default values.
 */
private val LightFieldColorScheme = lightColorScheme(
    primary = LightFieldPrimary,
    onPrimary = LightFieldOnPrimary,
    primaryContainer = LightFieldPrimaryContainer,
    onPrimaryContainer = LightFieldOnPrimaryContainer,

    secondary = LightFieldSecondary,
    onSecondary = LightFieldOnSecondary,
    secondaryContainer = LightFieldSecondaryContainer,

    background = LightFieldBackground,
    onBackground = LightFieldOnBackground,

    surface = LightFieldSurface,
    onSurface = LightFieldOnSurface,
    surfaceVariant = LightFieldSurfaceVariant,
    onSurfaceVariant = LightFieldOnSurfaceVariant,

    error = LightFieldError,
    onError = LightFieldOnError,
    errorContainer = LightFieldErrorContainer,

    outline = LightFieldOutline,
)

@Composable
fun LanvivexTheme(
    content: @Composable () -> Unit
) {
    val view = LocalView.current
    // Preview rendering has no real Activity window, so the cast below is skipped there.
    if (!view.isInEditMode) {
        // SideEffect runs after each successful recomposition and reapplies the status-bar
        // setting.
        SideEffect {
            // The view's context must be the Activity itself, or this cast throws.
            val window = (view.context as Activity).window
            WindowCompat.getInsetsController(window, view).isAppearanceLightStatusBars = true
        }
    }

    MaterialTheme(
        colorScheme = LightFieldColorScheme,
        content = content
    )
}
