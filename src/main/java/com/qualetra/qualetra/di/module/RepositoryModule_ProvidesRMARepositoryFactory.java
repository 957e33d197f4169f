/*
 * Builds an RMARepository from an RMAApiService: get fetches the service from
 * rmaApiServiceProvider, then providesRMARepository asks RepositoryModule.INSTANCE for the
 * repository and checks it is non-null.
 */
package com.qualetra.qualetra.di.module;

import com.qualetra.qualetra.repo.api.retrofit.rma.RMAApiService;
import com.qualetra.qualetra.repo.api.retrofit.rma.RMARepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RepositoryModule_ProvidesRMARepositoryFactory implements Factory<RMARepository> {
  private final Provider<RMAApiService> rmaApiServiceProvider;

  public RepositoryModule_ProvidesRMARepositoryFactory(
      Provider<RMAApiService> rmaApiServiceProvider) {
    this.rmaApiServiceProvider = rmaApiServiceProvider;
  }

  @Override
  public RMARepository get() {
    // A failure in the service provider surfaces here, before the module method runs, because the
    // service is resolved first as its argument.
    return providesRMARepository(rmaApiServiceProvider.get());
  }

  public static RepositoryModule_ProvidesRMARepositoryFactory create(
      Provider<RMAApiService> rmaApiServiceProvider) {
    return new RepositoryModule_ProvidesRMARepositoryFactory(rmaApiServiceProvider);
  }

  public static RMARepository providesRMARepository(RMAApiService rmaApiService) {
    return Preconditions.checkNotNullFromProvides(RepositoryModule.INSTANCE.providesRMARepository(rmaApiService));
  }
}
