/*
 * Hands Dagger a single shared factory that builds a new DateTimeConvertUtil on every get() call.
 */
package com.qualetra.qualetra.util;

import dagger.internal.Factory;

public final class DateTimeConvertUtil_Factory implements Factory<DateTimeConvertUtil> {
  @Override
  public DateTimeConvertUtil get() {
    return newInstance();
  }

  public static DateTimeConvertUtil_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static DateTimeConvertUtil newInstance() {
    return new DateTimeConvertUtil();
  }

  /**
   * Loaded only when create() first touches it, so the JVM builds INSTANCE lazily and exactly
   * once.
   */
  private static final class InstanceHolder {
    private static final DateTimeConvertUtil_Factory INSTANCE = new DateTimeConvertUtil_Factory();
  }
}
