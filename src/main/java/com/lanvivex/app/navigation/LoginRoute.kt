/*
 * Serializable route with no arguments; its single object instance is the key.
 */
package com.lanvivex.app.navigation

import kotlinx.serialization.Serializable

@Serializable
object LoginRoute
