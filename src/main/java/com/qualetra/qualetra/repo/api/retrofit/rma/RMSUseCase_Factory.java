/*
 * Produces RMSUseCase objects from two dependencies, an RMARepository and an RMADbRepository, each
 * held as its own provider. Every get call resolves both providers, repository first, and
 * newInstance hands them to the constructor in that order.
 */
package com.qualetra.qualetra.repo.api.retrofit.rma;

import com.qualetra.qualetra.repo.local.rescuemeds.RMADbRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RMSUseCase_Factory implements Factory<RMSUseCase> {
  private final Provider<RMARepository> rmaRepositoryProvider;

  private final Provider<RMADbRepository> rmaDbRepositoryProvider;

  public RMSUseCase_Factory(Provider<RMARepository> rmaRepositoryProvider,
      Provider<RMADbRepository> rmaDbRepositoryProvider) {
    this.rmaRepositoryProvider = rmaRepositoryProvider;
    this.rmaDbRepositoryProvider = rmaDbRepositoryProvider;
  }

  @Override
  public RMSUseCase get() {
    // Providers are asked on each call, so each use case may receive fresh or shared dependencies
    // depending on their scopes.
    return newInstance(rmaRepositoryProvider.get(), rmaDbRepositoryProvider.get());
  }

  public static RMSUseCase_Factory create(Provider<RMARepository> rmaRepositoryProvider,
      Provider<RMADbRepository> rmaDbRepositoryProvider) {
    return new RMSUseCase_Factory(rmaRepositoryProvider, rmaDbRepositoryProvider);
  }

  public static RMSUseCase newInstance(RMARepository rmaRepository,
      RMADbRepository rmaDbRepository) {
    return new RMSUseCase(rmaRepository, rmaDbRepository);
  }
}
