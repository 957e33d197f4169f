/*
 * Produces a VnsSwipeDao: get obtains the SeizureDatabase from dbProvider and passes it to the
 * static provideVnsSwipeDao, which delegates to RoomModule.INSTANCE and fails with
 * NullPointerException if that returns null.
 */
package com.qualetra.qualetra.di;

import com.qualetra.qualetra.repo.local.SeizureDatabase;
import com.qualetra.qualetra.repo.local.vnsswipe.VnsSwipeDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RoomModule_ProvideVnsSwipeDaoFactory implements Factory<VnsSwipeDao> {
  private final Provider<SeizureDatabase> dbProvider;

  public RoomModule_ProvideVnsSwipeDaoFactory(Provider<SeizureDatabase> dbProvider) {
    this.dbProvider = dbProvider;
  }

  @Override
  public VnsSwipeDao get() {
    return provideVnsSwipeDao(dbProvider.get());
  }

  public static RoomModule_ProvideVnsSwipeDaoFactory create(Provider<SeizureDatabase> dbProvider) {
    return new RoomModule_ProvideVnsSwipeDaoFactory(dbProvider);
  }

  /**
   * Static so a caller that already holds a database can get the DAO without building a factory.
   */
  public static VnsSwipeDao provideVnsSwipeDao(SeizureDatabase db) {
    return Preconditions.checkNotNullFromProvides(RoomModule.INSTANCE.provideVnsSwipeDao(db));
  }
}
