/*
 * Declares one method that takes a MainActivity to inject into.
 */
package com.lanvivex.app;

public interface MainActivity_GeneratedInjector {
  void injectMainActivity(MainActivity mainActivity);
}
