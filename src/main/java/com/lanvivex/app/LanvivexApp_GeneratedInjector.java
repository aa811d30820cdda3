package com.lanvivex.app;

/**
 * Implemented by SingletonC, so the application-level component injects LanvivexApp.
 */
public interface LanvivexApp_GeneratedInjector {
  void injectLanvivexApp(LanvivexApp lanvivexApp);
}
