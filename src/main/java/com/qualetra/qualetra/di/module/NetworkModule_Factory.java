/*
 * Creates NetworkModule objects, which need no dependencies; create always returns one shared
 * factory, while get and newInstance build a new NetworkModule on each call.
 */
package com.qualetra.qualetra.di.module;

import dagger.internal.Factory;

public final class NetworkModule_Factory implements Factory<NetworkModule> {
  @Override
  public NetworkModule get() {
    return newInstance();
  }

  public static NetworkModule_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static NetworkModule newInstance() {
    return new NetworkModule();
  }

  /**
   * The holder defers creating the shared factory until create first reads INSTANCE, and JVM class
   * initialization makes that creation happen once even across threads.
   */
  private static final class InstanceHolder {
    private static final NetworkModule_Factory INSTANCE = new NetworkModule_Factory();
  }
}
