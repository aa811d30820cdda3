/*
 * Declares the app's fixed light palette as top-level Compose colors. Theme.kt maps most of them
 * onto Material color-scheme roles; the status colors have no scheme slot, so code must reference
 * them directly.
 */
package com.lanvivex.app.ui.theme

import androidx.compose.ui.graphics.Color

// Primary
val LightFieldPrimary = Color(0xFF1E40AF)
/**
 * Each value is a packed ARGB long, and the leading FF byte keeps every color fully opaque.
 */
val LightFieldOnPrimary = Color(0xFFFFFFFF)
val LightFieldPrimaryContainer = Color(0xFFDBEAFE)
val LightFieldOnPrimaryContainer = Color(0xFF1E3A5F)

// Secondary
val LightFieldSecondary = Color(0xFF475569)
val LightFieldOnSecondary = Color(0xFFFFFFFF)
val LightFieldSecondaryContainer = Color(0xFFE2E8F0)

// Surfaces and background
val LightFieldBackground = Color(0xFFF1F5F9)
val LightFieldOnBackground = Color(0xFF1E293B)
val LightFieldSurface = Color(0xFFFFFFFF)
val LightFieldOnSurface = Color(0xFF1E293B)
val LightFieldOnSurfaceVariant = Color(0xFF94A3B8)
val LightFieldSurfaceVariant = Color(0xFFE2E8F0)

// Error
val LightFieldError = Color(0xFFEF4444)
val LightFieldOnError = Color(0xFFFFFFFF)
val LightFieldErrorContainer = Color(0xFFFEE2E2)
/**
 * Sits under the Error heading but fills the scheme's general outline role in Theme.kt.
 */
val LightFieldOutline = Color(0xFFCBD5E1)

// Status colors
val StatusSuccess = Color(0xFF16A34A)
val StatusSuccessBg = Color(0xFFDCFCE7)
val StatusWarning = Color(0xFFD97706)
val StatusWarningBg = Color(0xFFFEF3C7)
val StatusWarningText = Color(0xFF92400E)
