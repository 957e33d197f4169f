/*
 * Lets a Dagger component get an RMADbRepository from DBRepositoryModule without calling the
 * module itself. The constructor or create() stores the module and a RescueMedsDao provider. Each
 * get() pulls a DAO from that provider and passes both to the static
 * provideRescueMedsDBRepository, which calls the module and turns a null result into an exception.
 */
package com.qualetra.qualetra.di.module.dbmodule;

import com.qualetra.qualetra.repo.local.rescuemeds.RMADbRepository;
import com.qualetra.qualetra.repo.local.rescuemeds.RescueMedsDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Wraps the DAO from its provider in a new RMADbRepository through DBRepositoryModule on every get().
 */
public final class DBRepositoryModule_ProvideRescueMedsDBRepositoryFactory implements Factory<RMADbRepository> {
  private final DBRepositoryModule module;

  private final Provider<RescueMedsDao> rescueMedsDaoProvider;

  public DBRepositoryModule_ProvideRescueMedsDBRepositoryFactory(DBRepositoryModule module,
      Provider<RescueMedsDao> rescueMedsDaoProvider) {
    this.module = module;
    this.rescueMedsDaoProvider = rescueMedsDaoProvider;
  }

  @Override
  public RMADbRepository get() {
    // The DAO provider is asked again on every call, so whether repositories share one DAO depends
    // on how that provider is scoped, not on this class.
    return provideRescueMedsDBRepository(module, rescueMedsDaoProvider.get());
  }

  public static DBRepositoryModule_ProvideRescueMedsDBRepositoryFactory create(DBRepositoryModule module,
      Provider<RescueMedsDao> rescueMedsDaoProvider) {
    return new DBRepositoryModule_ProvideRescueMedsDBRepositoryFactory(module, rescueMedsDaoProvider);
  }

  /**
   * Throws NullPointerException if the module's provideRescueMedsDBRepository returns null.
   */
  public static RMADbRepository provideRescueMedsDBRepository(DBRepositoryModule instance,
      RescueMedsDao rescueMedsDao) {
    return Preconditions.checkNotNullFromProvides(instance.provideRescueMedsDBRepository(rescueMedsDao));
  }
}
