/*
 * get and the static provideLanvivexApi form a single path: resolve Retrofit, call the module,
 * then reject a null result.
 */
package com.lanvivex.app.di;

import com.lanvivex.app.data.remote.api.LanvivexApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import retrofit2.Retrofit;

/**
 * Supplies LanvivexApi by handing the Retrofit instance to NetworkModule.
 */
public final class NetworkModule_ProvideLanvivexApiFactory implements Factory<LanvivexApi> {
  /**
   * Retrofit is fetched on every get, so whether API clients share one Retrofit instance depends
   * on how this provider is scoped.
   */
  private final Provider<Retrofit> retrofitProvider;

  private NetworkModule_ProvideLanvivexApiFactory(Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public LanvivexApi get() {
    return provideLanvivexApi(retrofitProvider.get());
  }

  public static NetworkModule_ProvideLanvivexApiFactory create(
      Provider<Retrofit> retrofitProvider) {
    return new NetworkModule_ProvideLanvivexApiFactory(retrofitProvider);
  }

  public static LanvivexApi provideLanvivexApi(Retrofit retrofit) {
    // If the module method returns null, checkNotNullFromProvides throws at once.
    return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.provideLanvivexApi(retrofit));
  }
}
