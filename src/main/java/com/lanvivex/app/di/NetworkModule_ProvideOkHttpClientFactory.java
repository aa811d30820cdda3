/*
 * Dagger factory that asks NetworkModule for the OkHttpClient, passing the TokenStore its provider
 * returns. Each get() builds a new client unless the component scopes this binding. A null result
 * fails in checkNotNullFromProvides.
 */
package com.lanvivex.app.di;

import com.lanvivex.app.data.local.TokenStore;

import okhttp3.OkHttpClient;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class NetworkModule_ProvideOkHttpClientFactory implements Factory<OkHttpClient> {
  private final Provider<TokenStore> tokenStoreProvider;

  private NetworkModule_ProvideOkHttpClientFactory(Provider<TokenStore> tokenStoreProvider) {
    this.tokenStoreProvider = tokenStoreProvider;
  }

  @Override
  public OkHttpClient get() {
    return provideOkHttpClient(tokenStoreProvider.get());
  }

  public static NetworkModule_ProvideOkHttpClientFactory create(Provider<TokenStore> tokenStoreProvider) {
    return new NetworkModule_ProvideOkHttpClientFactory(tokenStoreProvider);
  }

  public static OkHttpClient provideOkHttpClient(TokenStore tokenStore) {
    return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.provideOkHttpClient(tokenStore));
  }
}
