/*
 * Keeps the signed-in session (token, user name, vodovod name), billing settings, a local stamp
 * path and the last sync time in the context's Preferences DataStore. Every write runs inside one
 * edit transaction. One-shot getters read the first snapshot of data, while the flows map data and
 * emit again on each change. The vodovod name key is shared: saveUserInfo and saveBillingSettings
 * both write it, clearToken removes it, and getBillingSettings needs it to return anything.
 */
package com.lanvivex.app.data.local

import android.content.Context
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.doublePreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.longPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import com.lanvivex.app.domain.model.BillingSettings
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map

@Singleton
class TokenStore @Inject constructor(
    @ApplicationContext private val context: Context
) {

    companion object {
        private val TOKEN_KEY = stringPreferencesKey("auth_token")
        private val USER_NAME_KEY = stringPreferencesKey("user_name")
        private val VODOVOD_NAME_KEY = stringPreferencesKey("vodovod_name")
        private val VODOVOD_ADDRESS_KEY = stringPreferencesKey("vodovod_address")
        private val PRICE_PER_M3_KEY = doublePreferencesKey("price_per_m3")
        private val FIXED_FEE_KEY = doublePreferencesKey("fixed_fee")
        private val VAT_ENABLED_KEY = booleanPreferencesKey("vat_enabled")
        private val VAT_RATE_KEY = doublePreferencesKey("vat_rate")
        private val STAMP_URL_KEY = stringPreferencesKey("stamp_url")
        private val STAMP_LOCAL_PATH_KEY = stringPreferencesKey("stamp_local_path")
        private val LAST_SYNC_TIME_KEY = longPreferencesKey("last_sync_time")
    }

    /**
     * Emits null while no token is stored, including after clearToken.
     */
    val tokenFlow: Flow<String?> = context.dataStore.data.map { prefs ->
        prefs[TOKEN_KEY]
    }

    suspend fun saveToken(token: String) {
        context.dataStore.edit { prefs ->
            prefs[TOKEN_KEY] = token
        }
    }

    /**
     * Reads a single current snapshot rather than observing, so later changes are not seen by the
     * caller.
     */
    suspend fun getToken(): String? {
        return context.dataStore.data.first()[TOKEN_KEY]
    }

    /**
     * Only session keys are removed; billing values, stamp path and sync time stay, yet
     * getBillingSettings then returns null because the vodovod name is gone.
     */
    suspend fun clearToken() {
        context.dataStore.edit { prefs ->
            prefs.remove(TOKEN_KEY)
            prefs.remove(USER_NAME_KEY)
            prefs.remove(VODOVOD_NAME_KEY)
        }
    }

    suspend fun saveUserInfo(name: String, vodovodName: String) {
        context.dataStore.edit { prefs ->
            prefs[USER_NAME_KEY] = name
            prefs[VODOVOD_NAME_KEY] = vodovodName
        }
    }

    suspend fun getUserName(): String? =
        context.dataStore.data.first()[USER_NAME_KEY]

    suspend fun getVodovodName(): String? =
        context.dataStore.data.first()[VODOVOD_NAME_KEY]

    suspend fun saveLastSyncTime(timeMillis: Long) {
        context.dataStore.edit { prefs ->
            prefs[LAST_SYNC_TIME_KEY] = timeMillis
        }
    }

    /**
     * Emits null until saveLastSyncTime has run at least once.
     */
    fun lastSyncTimeFlow(): Flow<Long?> = context.dataStore.data.map { prefs ->
        prefs[LAST_SYNC_TIME_KEY]
    }

    suspend fun saveBillingSettings(settings: BillingSettings) {
        context.dataStore.edit { prefs ->
            prefs[VODOVOD_NAME_KEY] = settings.vodovodName
            // A null address leaves any previously stored address untouched.
            settings.vodovodAddress?.let { prefs[VODOVOD_ADDRESS_KEY] = it }
            prefs[PRICE_PER_M3_KEY] = settings.pricePerM3
            prefs[FIXED_FEE_KEY] = settings.fixedFee
            prefs[VAT_ENABLED_KEY] = settings.vatEnabled
            prefs[VAT_RATE_KEY] = settings.vatRate
            settings.stampUrl?.let { prefs[STAMP_URL_KEY] = it }
            // Unlike the address, a null stamp URL deletes the stored one, so a removed stamp does
            // not reappear on the next read.
            if (settings.stampUrl == null) prefs.remove(STAMP_URL_KEY)
        }
    }

    suspend fun getBillingSettings(): BillingSettings? {
        val prefs = context.dataStore.data.first()
        // Settings count as absent until both the name and the price are stored
        val name = prefs[VODOVOD_NAME_KEY] ?: return null
        // Example: name stored but no price yields null; with both present, a missing fee or VAT
        // rate reads as 0.0 and VAT as disabled.
        val price = prefs[PRICE_PER_M3_KEY] ?: return null
        return BillingSettings(
            vodovodName = name,
            vodovodAddress = prefs[VODOVOD_ADDRESS_KEY],
            pricePerM3 = price,
            fixedFee = prefs[FIXED_FEE_KEY] ?: 0.0,
            vatEnabled = prefs[VAT_ENABLED_KEY] ?: false,
            vatRate = prefs[VAT_RATE_KEY] ?: 0.0,
            stampUrl = prefs[STAMP_URL_KEY]
        )
    }

    /**
     * Stored apart from the billing settings, so neither saveBillingSettings nor clearToken
     * touches it.
     */
    suspend fun saveStampLocalPath(path: String) {
        context.dataStore.edit { prefs ->
            prefs[STAMP_LOCAL_PATH_KEY] = path
        }
    }

    suspend fun getStampLocalPath(): String? =
        context.dataStore.data.first()[STAMP_LOCAL_PATH_KEY]

}
