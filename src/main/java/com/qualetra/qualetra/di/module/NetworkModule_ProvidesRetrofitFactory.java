/*
 * Supplies the Retrofit client: get fetches a UserStore and a BasicAuthInterceptor from their
 * providers and passes them, with the held NetworkModule, to providesRetrofit, which calls the
 * module's own providesRetrofit and rejects a null result. Unlike the RoomModule factories, the
 * module here is an instance handed in at construction, not a shared static object, so its state
 * is whatever the caller built.
 */
package com.qualetra.qualetra.di.module;

import com.qualetra.qualetra.data_store.UserStore;
import com.qualetra.qualetra.di.module.util.BasicAuthInterceptor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class NetworkModule_ProvidesRetrofitFactory implements Factory<Retrofit> {
  /**
   * Module instance whose providesRetrofit does the actual building; it stays fixed for the
   * factory's lifetime.
   */
  private final NetworkModule module;

  private final Provider<UserStore> userStoreProvider;

  private final Provider<BasicAuthInterceptor> basicAuthInterceptorProvider;

  public NetworkModule_ProvidesRetrofitFactory(NetworkModule module,
      Provider<UserStore> userStoreProvider,
      Provider<BasicAuthInterceptor> basicAuthInterceptorProvider) {
    this.module = module;
    this.userStoreProvider = userStoreProvider;
    this.basicAuthInterceptorProvider = basicAuthInterceptorProvider;
  }

  @Override
  public Retrofit get() {
    // Both dependencies are resolved on every call, UserStore first and then the interceptor,
    // since Java evaluates arguments left to right; if the first provider throws, the second is
    // never asked.
    return providesRetrofit(module, userStoreProvider.get(), basicAuthInterceptorProvider.get());
  }

  public static NetworkModule_ProvidesRetrofitFactory create(NetworkModule module,
      Provider<UserStore> userStoreProvider,
      Provider<BasicAuthInterceptor> basicAuthInterceptorProvider) {
    return new NetworkModule_ProvidesRetrofitFactory(module, userStoreProvider, basicAuthInterceptorProvider);
  }

  /**
   * Static form for callers that already hold the module and both dependencies; the non-null check
   * is the same as through get.
   */
  public static Retrofit providesRetrofit(NetworkModule instance, UserStore userStore,
      BasicAuthInterceptor basicAuthInterceptor) {
    return Preconditions.checkNotNullFromProvides(instance.providesRetrofit(userStore, basicAuthInterceptor));
  }
}
