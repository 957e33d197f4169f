/*
 * Hands out BasicAuthInterceptor instances by calling bindAuthInterceptor on the
 * AuthInterceptorModule given at construction; get and the static bindAuthInterceptor follow that
 * same path.
 */
package com.qualetra.qualetra.di.module.util;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AuthInterceptorModule_BindAuthInterceptorFactory implements Factory<BasicAuthInterceptor> {
  private final AuthInterceptorModule module;

  public AuthInterceptorModule_BindAuthInterceptorFactory(AuthInterceptorModule module) {
    this.module = module;
  }

  @Override
  public BasicAuthInterceptor get() {
    return bindAuthInterceptor(module);
  }

  public static AuthInterceptorModule_BindAuthInterceptorFactory create(
      AuthInterceptorModule module) {
    return new AuthInterceptorModule_BindAuthInterceptorFactory(module);
  }

  public static BasicAuthInterceptor bindAuthInterceptor(AuthInterceptorModule instance) {
    // A null returned by the module fails here with an exception rather than being injected.
    return Preconditions.checkNotNullFromProvides(instance.bindAuthInterceptor());
  }
}
