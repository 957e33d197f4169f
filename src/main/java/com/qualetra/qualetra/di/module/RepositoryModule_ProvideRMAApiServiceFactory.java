/*
 * Supplies an RMAApiService: each get fetches Retrofit from retrofitProvider and passes it to
 * provideRMAApiService, which returns RepositoryModule.INSTANCE.provideRMAApiService(retrofit)
 * after checking it is non-null.
 */
package com.qualetra.qualetra.di.module;

import com.qualetra.qualetra.repo.api.retrofit.rma.RMAApiService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class RepositoryModule_ProvideRMAApiServiceFactory implements Factory<RMAApiService> {
  private final Provider<Retrofit> retrofitProvider;

  public RepositoryModule_ProvideRMAApiServiceFactory(Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public RMAApiService get() {
    return provideRMAApiService(retrofitProvider.get());
  }

  /**
   * create only wraps the given provider; no Retrofit is requested until get is called.
   */
  public static RepositoryModule_ProvideRMAApiServiceFactory create(
      Provider<Retrofit> retrofitProvider) {
    return new RepositoryModule_ProvideRMAApiServiceFactory(retrofitProvider);
  }

  public static RMAApiService provideRMAApiService(Retrofit retrofit) {
    return Preconditions.checkNotNullFromProvides(RepositoryModule.INSTANCE.provideRMAApiService(retrofit));
  }
}
