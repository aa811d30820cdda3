package com.lanvivex.app.data.repository

import android.os.Build
import com.lanvivex.app.data.local.TokenStore
import com.lanvivex.app.data.remote.api.LanvivexApi
import com.lanvivex.app.data.remote.dto.LoginRequest
import com.lanvivex.app.data.remote.dto.UserDto
import com.lanvivex.app.domain.model.BillingSettings
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.withContext

@Singleton
class AuthRepository @Inject constructor(
    private val api: LanvivexApi,
    private val tokenStore: TokenStore
) {
    /**
     * Stores the token and the names, and the billing settings when the user has a vodovod.
     */
    suspend fun login(email: String, password: String): Result<UserDto> = try {
        val response = api.login(LoginRequest(email, password, Build.MODEL ?: "android"))
        val user = response.user
        val v = user.vodovod
        tokenStore.saveToken(response.token)
        tokenStore.saveUserInfo(user.name, v?.name ?: "")
        if (v != null) {
            tokenStore.saveBillingSettings(
                BillingSettings(v.name, v.address, v.pricePerM3, v.fixedFee, v.vatEnabled, v.vatRate, v.stampUrl)
            )
        }
        Result.success(user)
    } catch (e: Exception) {
        Result.failure(e)
    }

    /**
     * The server is told first; a failure there does not keep the user logged in. It runs to the
     * end even when the caller's screen, and with it its scope, is gone.
     */
    suspend fun logout() = withContext(NonCancellable) {
        try {
            api.logout()
        } catch (_: Exception) {
        }
        tokenStore.clearToken()
    }
}
