/*
 * Supplies a UserStore through OtherModule rather than through the UserStore constructor: get
 * takes a Context from appContextProvider, and provides passes it to the module's provides method,
 * failing with NullPointerException if that returns null.
 */
package com.qualetra.qualetra.di.module;

import android.content.Context;

import com.qualetra.qualetra.data_store.UserStore;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class OtherModule_ProvidesFactory implements Factory<UserStore> {
  private final OtherModule module;

  private final Provider<Context> appContextProvider;

  public OtherModule_ProvidesFactory(OtherModule module, Provider<Context> appContextProvider) {
    this.module = module;
    this.appContextProvider = appContextProvider;
  }

  @Override
  public UserStore get() {
    return provides(module, appContextProvider.get());
  }

  public static OtherModule_ProvidesFactory create(OtherModule module,
      Provider<Context> appContextProvider) {
    return new OtherModule_ProvidesFactory(module, appContextProvider);
  }

  /**
   * Static form lets a caller that already has the module and a Context skip creating a factory.
   */
  public static UserStore provides(OtherModule instance, Context appContext) {
    return Preconditions.checkNotNullFromProvides(instance.provides(appContext));
  }
}
