/*
 * Supplies LastReadingResultHolder objects: create returns one shared factory, and get builds a
 * new holder on every call through newInstance.
 */
package com.lanvivex.app.data.local;

import dagger.internal.Factory;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class LastReadingResultHolder_Factory implements Factory<LastReadingResultHolder> {
  @Override
  public LastReadingResultHolder get() {
    return newInstance();
  }

  public static LastReadingResultHolder_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static LastReadingResultHolder newInstance() {
    return new LastReadingResultHolder();
  }

  // Holds the shared factory; the JVM initializes it lazily on first access from create.
  private static final class InstanceHolder {
    static final LastReadingResultHolder_Factory INSTANCE = new LastReadingResultHolder_Factory();
  }
}
