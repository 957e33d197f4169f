/*
 * Hands Dagger one shared factory whose get() constructs a fresh NetworkUtility each time, using
 * its no-argument constructor.
 */
package com.qualetra.qualetra.util;

import dagger.internal.Factory;

public final class NetworkUtility_Factory implements Factory<NetworkUtility> {
  @Override
  public NetworkUtility get() {
    return newInstance();
  }

  public static NetworkUtility_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static NetworkUtility newInstance() {
    return new NetworkUtility();
  }

  /**
   * INSTANCE is created on the first create() call, through JVM class initialization.
   */
  private static final class InstanceHolder {
    private static final NetworkUtility_Factory INSTANCE = new NetworkUtility_Factory();
  }
}
