/*
 * Creates VNSDbRepository objects for Dagger. The stored VnsSwipeDao provider is asked for a DAO
 * only inside get, and the static newInstance wraps that DAO in a new repository.
 */
package com.qualetra.qualetra.repo.local.vnsswipe;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class VNSDbRepository_Factory implements Factory<VNSDbRepository> {
  private final Provider<VnsSwipeDao> vnsSwipeDaoProvider;

  public VNSDbRepository_Factory(Provider<VnsSwipeDao> vnsSwipeDaoProvider) {
    this.vnsSwipeDaoProvider = vnsSwipeDaoProvider;
  }

  @Override
  public VNSDbRepository get() {
    return newInstance(vnsSwipeDaoProvider.get());
  }

  /**
   * create only wraps the provider; no DAO is fetched until get is called.
   */
  public static VNSDbRepository_Factory create(Provider<VnsSwipeDao> vnsSwipeDaoProvider) {
    return new VNSDbRepository_Factory(vnsSwipeDaoProvider);
  }

  public static VNSDbRepository newInstance(VnsSwipeDao vnsSwipeDao) {
    return new VNSDbRepository(vnsSwipeDao);
  }
}
