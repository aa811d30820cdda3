/*
 * Publishes whether a default network is up as a StateFlow. The starting value checks the active
 * network for the internet capability. A default-network callback registered at construction then
 * sets the value true on onAvailable and false on onLost.
 */
package com.lanvivex.app.data.local

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * Tracks whether the default network is up, from ConnectivityManager's callbacks.
 */
@Singleton
class NetworkMonitor @Inject constructor(
    @ApplicationContext context: Context
) {
    /**
     * The !! makes construction throw at once if the system service is missing.
     */
    private val connectivityManager = context.getSystemService(ConnectivityManager::class.java)!!

    /**
     * Depends on connectivityManager already being set, so this property must stay declared below
     * it.
     */
    private val _isOnline = MutableStateFlow(hasInternet(connectivityManager.activeNetwork))
    val isOnline: StateFlow<Boolean> = _isOnline.asStateFlow()

    init {
        connectivityManager.registerDefaultNetworkCallback(object : ConnectivityManager.NetworkCallback() {
            override fun onAvailable(network: Network) {
                _isOnline.value = true
            }

            override fun onLost(network: Network) {
                _isOnline.value = false
            }
        })
    }

    /**
     * False when there is no active network or its capabilities come back null.
     */
    private fun hasInternet(network: Network?): Boolean = network != null &&
        connectivityManager.getNetworkCapabilities(network)?.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) == true
}
