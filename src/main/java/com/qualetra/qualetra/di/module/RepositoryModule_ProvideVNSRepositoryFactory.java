/*
 * Builds a VNSRepository on top of a VNSApiService: get obtains the service from
 * vnsApiServiceProvider, and provideVNSRepository hands it to
 * RepositoryModule.INSTANCE.provideVNSRepository, throwing NullPointerException on a null result.
 * Requesting the repository therefore first runs whatever the service provider does to produce the
 * service.
 */
package com.qualetra.qualetra.di.module;

import com.qualetra.qualetra.repo.api.retrofit.vns.VNSApiService;
import com.qualetra.qualetra.repo.api.retrofit.vns.VNSRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RepositoryModule_ProvideVNSRepositoryFactory implements Factory<VNSRepository> {
  private final Provider<VNSApiService> vnsApiServiceProvider;

  public RepositoryModule_ProvideVNSRepositoryFactory(
      Provider<VNSApiService> vnsApiServiceProvider) {
    this.vnsApiServiceProvider = vnsApiServiceProvider;
  }

  @Override
  public VNSRepository get() {
    return provideVNSRepository(vnsApiServiceProvider.get());
  }

  public static RepositoryModule_ProvideVNSRepositoryFactory create(
      Provider<VNSApiService> vnsApiServiceProvider) {
    return new RepositoryModule_ProvideVNSRepositoryFactory(vnsApiServiceProvider);
  }

  /**
   * Can be called directly with an existing service, bypassing the provider but keeping the null
   * check.
   */
  public static VNSRepository provideVNSRepository(VNSApiService vnsApiService) {
    return Preconditions.checkNotNullFromProvides(RepositoryModule.INSTANCE.provideVNSRepository(vnsApiService));
  }
}
