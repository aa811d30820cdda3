/*
 * Argument-free serializable route; as a data object its toString prints plain "MoreRoute".
 */
package com.lanvivex.app.navigation

import kotlinx.serialization.Serializable

@Serializable
data object MoreRoute
