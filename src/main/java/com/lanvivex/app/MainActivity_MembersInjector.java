/*
 * Fills the tokenStore field of a MainActivity from a TokenStore provider; create wraps the
 * provider, and injectMembers asks it for a value on each call.
 */
package com.lanvivex.app;

import com.lanvivex.app.data.local.TokenStore;

import dagger.MembersInjector;
import dagger.internal.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class MainActivity_MembersInjector implements MembersInjector<MainActivity> {
  private final Provider<TokenStore> tokenStoreProvider;

  private MainActivity_MembersInjector(Provider<TokenStore> tokenStoreProvider) {
    this.tokenStoreProvider = tokenStoreProvider;
  }

  @Override
  public void injectMembers(MainActivity instance) {
    injectTokenStore(instance, tokenStoreProvider.get());
  }

  public static MembersInjector<MainActivity> create(Provider<TokenStore> tokenStoreProvider) {
    return new MainActivity_MembersInjector(tokenStoreProvider);
  }

  // Assigns the field directly, so the field must be reachable from this package and the instance
  // must be non-null.
  public static void injectTokenStore(MainActivity instance, TokenStore tokenStore) {
    instance.tokenStore = tokenStore;
  }
}
