/*
 * Produces VNSRepositoryImpl objects, taking a VNSApiService from the stored provider on every get
 * call and handing it to the constructor.
 */
package com.qualetra.qualetra.repo.api.retrofit.vns;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class VNSRepositoryImpl_Factory implements Factory<VNSRepositoryImpl> {
  private final Provider<VNSApiService> vnsApiServiceProvider;

  public VNSRepositoryImpl_Factory(Provider<VNSApiService> vnsApiServiceProvider) {
    this.vnsApiServiceProvider = vnsApiServiceProvider;
  }

  @Override
  public VNSRepositoryImpl get() {
    return newInstance(vnsApiServiceProvider.get());
  }

  /**
   * Only wraps the provider; no service is requested until get runs.
   */
  public static VNSRepositoryImpl_Factory create(Provider<VNSApiService> vnsApiServiceProvider) {
    return new VNSRepositoryImpl_Factory(vnsApiServiceProvider);
  }

  public static VNSRepositoryImpl newInstance(VNSApiService vnsApiService) {
    return new VNSRepositoryImpl(vnsApiService);
  }
}
