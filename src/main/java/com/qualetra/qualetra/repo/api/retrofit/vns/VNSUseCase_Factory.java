/*
 * Produces VNSUseCase objects from two dependencies, a VNSRepository and a VNSDbRepository, each
 * supplied by its own provider. Every get call resolves both, the repository first, and
 * newInstance passes them to the constructor in that order.
 */
package com.qualetra.qualetra.repo.api.retrofit.vns;

import com.qualetra.qualetra.repo.local.vnsswipe.VNSDbRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class VNSUseCase_Factory implements Factory<VNSUseCase> {
  private final Provider<VNSRepository> vnsRepositoryProvider;

  private final Provider<VNSDbRepository> vnsDbRepositoryProvider;

  public VNSUseCase_Factory(Provider<VNSRepository> vnsRepositoryProvider,
      Provider<VNSDbRepository> vnsDbRepositoryProvider) {
    this.vnsRepositoryProvider = vnsRepositoryProvider;
    this.vnsDbRepositoryProvider = vnsDbRepositoryProvider;
  }

  @Override
  public VNSUseCase get() {
    return newInstance(vnsRepositoryProvider.get(), vnsDbRepositoryProvider.get());
  }

  /**
   * Stores both providers without resolving them; lookup waits until get is called.
   */
  public static VNSUseCase_Factory create(Provider<VNSRepository> vnsRepositoryProvider,
      Provider<VNSDbRepository> vnsDbRepositoryProvider) {
    return new VNSUseCase_Factory(vnsRepositoryProvider, vnsDbRepositoryProvider);
  }

  /**
   * Direct path for callers already holding both repositories.
   */
  public static VNSUseCase newInstance(VNSRepository vnsRepository,
      VNSDbRepository vnsDbRepository) {
    return new VNSUseCase(vnsRepository, vnsDbRepository);
  }
}
