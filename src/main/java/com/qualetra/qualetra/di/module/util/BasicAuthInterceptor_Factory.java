/*
 * Supplies BasicAuthInterceptor objects from the no-argument constructor, building a new one on
 * every get call.
 */
package com.qualetra.qualetra.di.module.util;

import dagger.internal.Factory;

public final class BasicAuthInterceptor_Factory implements Factory<BasicAuthInterceptor> {
  @Override
  public BasicAuthInterceptor get() {
    return newInstance();
  }

  public static BasicAuthInterceptor_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static BasicAuthInterceptor newInstance() {
    return new BasicAuthInterceptor();
  }

  /**
   * The JVM creates INSTANCE once, on the first create call.
   */
  private static final class InstanceHolder {
    private static final BasicAuthInterceptor_Factory INSTANCE = new BasicAuthInterceptor_Factory();
  }
}
