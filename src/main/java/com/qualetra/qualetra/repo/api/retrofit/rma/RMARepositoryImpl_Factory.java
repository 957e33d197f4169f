/*
 * Produces RMARepositoryImpl objects, taking an RMAApiService from the stored provider on every
 * get call and passing it to the constructor.
 */
package com.qualetra.qualetra.repo.api.retrofit.rma;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RMARepositoryImpl_Factory implements Factory<RMARepositoryImpl> {
  private final Provider<RMAApiService> rmaApiServiceProvider;

  public RMARepositoryImpl_Factory(Provider<RMAApiService> rmaApiServiceProvider) {
    this.rmaApiServiceProvider = rmaApiServiceProvider;
  }

  @Override
  public RMARepositoryImpl get() {
    return newInstance(rmaApiServiceProvider.get());
  }

  public static RMARepositoryImpl_Factory create(Provider<RMAApiService> rmaApiServiceProvider) {
    return new RMARepositoryImpl_Factory(rmaApiServiceProvider);
  }

  /**
   * Builds a repository directly from a service the caller already has, skipping the provider.
   */
  public static RMARepositoryImpl newInstance(RMAApiService rmaApiService) {
    return new RMARepositoryImpl(rmaApiService);
  }
}
