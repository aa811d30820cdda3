/*
 * Dagger factory that builds LanvivexDatabase through DatabaseModule from the Context its provider
 * returns. Each get() calls the module again, so keeping a single instance depends on how the
 * component scopes this factory. A null from the module fails in checkNotNullFromProvides.
 */
package com.lanvivex.app.di;

import android.content.Context;

import com.lanvivex.app.data.local.LanvivexDatabase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class DatabaseModule_ProvideDatabaseFactory implements Factory<LanvivexDatabase> {
  private final Provider<Context> contextProvider;

  private DatabaseModule_ProvideDatabaseFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public LanvivexDatabase get() {
    return provideDatabase(contextProvider.get());
  }

  public static DatabaseModule_ProvideDatabaseFactory create(Provider<Context> contextProvider) {
    return new DatabaseModule_ProvideDatabaseFactory(contextProvider);
  }

  public static LanvivexDatabase provideDatabase(Context context) {
    return Preconditions.checkNotNullFromProvides(DatabaseModule.INSTANCE.provideDatabase(context));
  }
}
