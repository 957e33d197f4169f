/*
 * Hands out a RescueMedsDao built from a SeizureDatabase: get reads the database through
 * dbProvider, then provideRescueMedsDao asks the shared RoomModule.INSTANCE for the DAO and checks
 * it is non-null.
 */
package com.qualetra.qualetra.di;

import com.qualetra.qualetra.repo.local.SeizureDatabase;
import com.qualetra.qualetra.repo.local.rescuemeds.RescueMedsDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RoomModule_ProvideRescueMedsDaoFactory implements Factory<RescueMedsDao> {
  private final Provider<SeizureDatabase> dbProvider;

  public RoomModule_ProvideRescueMedsDaoFactory(Provider<SeizureDatabase> dbProvider) {
    this.dbProvider = dbProvider;
  }

  @Override
  public RescueMedsDao get() {
    // This factory keeps no cached DAO; each call asks the provider and then the module again.
    return provideRescueMedsDao(dbProvider.get());
  }

  public static RoomModule_ProvideRescueMedsDaoFactory create(Provider<SeizureDatabase> dbProvider) {
    return new RoomModule_ProvideRescueMedsDaoFactory(dbProvider);
  }

  public static RescueMedsDao provideRescueMedsDao(SeizureDatabase db) {
    return Preconditions.checkNotNullFromProvides(RoomModule.INSTANCE.provideRescueMedsDao(db));
  }
}
