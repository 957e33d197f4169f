/*
 * Lets a Dagger component get a VNSDbRepository from DBRepositoryModule without calling the module
 * itself. The constructor or create() stores the module and a VnsSwipeDao provider. Each get()
 * pulls a DAO from vnsSwipeDeoProvider and passes both to the static provideVnsSwipeDBRepository,
 * which calls the module and turns a null result into an exception.
 */
package com.qualetra.qualetra.di.module.dbmodule;

import com.qualetra.qualetra.repo.local.vnsswipe.VNSDbRepository;
import com.qualetra.qualetra.repo.local.vnsswipe.VnsSwipeDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Wraps the DAO from its provider in a new VNSDbRepository through DBRepositoryModule on every get().
 */
public final class DBRepositoryModule_ProvideVnsSwipeDBRepositoryFactory implements Factory<VNSDbRepository> {
  private final DBRepositoryModule module;

  private final Provider<VnsSwipeDao> vnsSwipeDeoProvider;

  public DBRepositoryModule_ProvideVnsSwipeDBRepositoryFactory(DBRepositoryModule module,
      Provider<VnsSwipeDao> vnsSwipeDeoProvider) {
    this.module = module;
    this.vnsSwipeDeoProvider = vnsSwipeDeoProvider;
  }

  @Override
  public VNSDbRepository get() {
    // The DAO provider is asked again on every call, so whether repositories share one DAO depends
    // on how that provider is scoped, not on this class.
    return provideVnsSwipeDBRepository(module, vnsSwipeDeoProvider.get());
  }

  public static DBRepositoryModule_ProvideVnsSwipeDBRepositoryFactory create(DBRepositoryModule module,
      Provider<VnsSwipeDao> vnsSwipeDeoProvider) {
    return new DBRepositoryModule_ProvideVnsSwipeDBRepositoryFactory(module, vnsSwipeDeoProvider);
  }

  /**
   * Throws NullPointerException if the module's provideVnsSwipeDBRepository returns null.
   */
  public static VNSDbRepository provideVnsSwipeDBRepository(DBRepositoryModule instance,
      VnsSwipeDao vnsSwipeDeo) {
    return Preconditions.checkNotNullFromProvides(instance.provideVnsSwipeDBRepository(vnsSwipeDeo));
  }
}
