/*
 * Dagger module in the singleton component that builds the HTTP stack in dependency order. It
 * creates an OkHttpClient that adds JSON and token headers, then a Retrofit on that client with a
 * kotlinx JSON converter, then the LanvivexApi from that Retrofit. Each is provided once per
 * component.
 */
package com.lanvivex.app.di

import com.lanvivex.app.BuildConfig
import com.lanvivex.app.data.local.TokenStore
import com.lanvivex.app.data.remote.api.LanvivexApi
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.Json
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.kotlinx.serialization.asConverterFactory

@Module
@InstallIn(SingletonComponent::class)
object NetworkModule {

    /**
     * Every request carries the stored token, read when the request is sent.
     */
    @Provides
    @Singleton
    fun provideOkHttpClient(tokenStore: TokenStore): OkHttpClient =
        OkHttpClient.Builder()
            .addInterceptor { chain ->
                val token = runBlocking { tokenStore.getToken() }
                // runBlocking holds the OkHttp calling thread while the token is read, so a token
                // saved or cleared by AuthRepository applies to the very next request. A null
                // token sends the request without Authorization, as login must.
                val request = chain.request().newBuilder()
                    .header("Accept", "application/json")
                    .apply { if (token != null) header("Authorization", "Bearer $token") }
                    .build()
                chain.proceed(request)
            }
            .build()

    /**
     * The system property api.base.url, when set, points the app at another server than
     * BuildConfig.API_BASE_URL.
     */
    @Provides
    @Singleton
    fun provideRetrofit(okHttpClient: OkHttpClient): Retrofit =
        Retrofit.Builder()
            .baseUrl(System.getProperty("api.base.url") ?: BuildConfig.API_BASE_URL)
            .client(okHttpClient)
            .addConverterFactory(Json { ignoreUnknownKeys = true }.asConverterFactory("application/json".toMediaType()))
            .build()

    /**
     * Every API method call goes through the Retrofit above, and through it the header-adding
     * client.
     */
    @Provides
    @Singleton
    fun provideLanvivexApi(retrofit: Retrofit): LanvivexApi = retrofit.create(LanvivexApi::class.java)
}
