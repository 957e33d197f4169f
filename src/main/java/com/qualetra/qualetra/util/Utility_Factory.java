/*
 * Hands Dagger one shared factory that builds a fresh Utility per get() call.
 */
package com.qualetra.qualetra.util;

import dagger.internal.Factory;

public final class Utility_Factory implements Factory<Utility> {
  @Override
  public Utility get() {
    return newInstance();
  }

  public static Utility_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static Utility newInstance() {
    return new Utility();
  }

  /**
   * Lazy holder: INSTANCE exists once, after create() first runs.
   */
  private static final class InstanceHolder {
    private static final Utility_Factory INSTANCE = new Utility_Factory();
  }
}
