/*
 * Provides a VNSApiService: get resolves Retrofit via retrofitProvider, and provideVNSApiService
 * delegates to RepositoryModule.INSTANCE, returning its result only when it is non-null.
 */
package com.qualetra.qualetra.di.module;

import com.qualetra.qualetra.repo.api.retrofit.vns.VNSApiService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class RepositoryModule_ProvideVNSApiServiceFactory implements Factory<VNSApiService> {
  private final Provider<Retrofit> retrofitProvider;

  public RepositoryModule_ProvideVNSApiServiceFactory(Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public VNSApiService get() {
    // The provider is consulted on every call, so this factory adds no reuse of its own.
    return provideVNSApiService(retrofitProvider.get());
  }

  public static RepositoryModule_ProvideVNSApiServiceFactory create(
      Provider<Retrofit> retrofitProvider) {
    return new RepositoryModule_ProvideVNSApiServiceFactory(retrofitProvider);
  }

  public static VNSApiService provideVNSApiService(Retrofit retrofit) {
    return Preconditions.checkNotNullFromProvides(RepositoryModule.INSTANCE.provideVNSApiService(retrofit));
  }
}
