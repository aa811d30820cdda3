/*
 * Holds the application-wide Dagger component and injects LanvivexApp into it. The
 * ComponentSupplier builds SingletonC with the application as its context module, and
 * ApplicationComponentManager hands that component to generatedComponent. onCreate injects before
 * calling super.onCreate, so injected members exist once startup continues.
 */
package com.lanvivex.app;

import android.app.Application;

import dagger.hilt.android.internal.managers.ApplicationComponentManager;
import dagger.hilt.android.internal.managers.ComponentSupplier;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Base class of LanvivexApp in the shape Hilt generates: it owns the SingletonC component and
 * injects the application once, in onCreate.
 */
public abstract class Hilt_LanvivexApp extends Application implements GeneratedComponentManagerHolder {
  /**
   * Set before the injection call, so later calls of hiltInternalInject do nothing.
   */
  private boolean injected = false;

  private final ApplicationComponentManager componentManager = new ApplicationComponentManager(new ComponentSupplier() {
    @Override
    public Object get() {
      // The application itself is the context every ApplicationContext binding in this component
      // receives.
      return DaggerLanvivexApp_HiltComponents_SingletonC.builder()
          .applicationContextModule(new ApplicationContextModule(Hilt_LanvivexApp.this))
          .build();
    }
  });

  @Override
  public final ApplicationComponentManager componentManager() {
    return componentManager;
  }

  @Override
  public final Object generatedComponent() {
    return this.componentManager().generatedComponent();
  }

  @Override
  public void onCreate() {
    hiltInternalInject();
    super.onCreate();
  }

  protected void hiltInternalInject() {
    if (!injected) {
      injected = true;
      ((LanvivexApp_GeneratedInjector) generatedComponent()).injectLanvivexApp(UnsafeCasts.<LanvivexApp>unsafeCast(this));
    }
  }
}
