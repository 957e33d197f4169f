/*
 * Supplies UserStore instances: get pulls a Context from the held provider and passes it to
 * newInstance, which calls the UserStore constructor directly.
 */
package com.qualetra.qualetra.data_store;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UserStore_Factory implements Factory<UserStore> {
  private final Provider<Context> contextProvider;

  public UserStore_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public UserStore get() {
    // The Context is fetched anew on every call, and newInstance always constructs, so each get
    // returns a separate UserStore.
    return newInstance(contextProvider.get());
  }

  public static UserStore_Factory create(Provider<Context> contextProvider) {
    return new UserStore_Factory(contextProvider);
  }

  public static UserStore newInstance(Context context) {
    return new UserStore(context);
  }
}
