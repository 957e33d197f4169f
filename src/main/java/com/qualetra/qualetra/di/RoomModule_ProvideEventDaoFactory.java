/*
 * Supplies an EventsDao from a SeizureDatabase: get takes the database from dbProvider and passes
 * it to the static provideEventDao, which asks the shared RoomModule.INSTANCE for the DAO and
 * rejects a null result.
 */
package com.qualetra.qualetra.di;

import com.qualetra.qualetra.repo.local.SeizureDatabase;
import com.qualetra.qualetra.repo.local.events.EventsDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RoomModule_ProvideEventDaoFactory implements Factory<EventsDao> {
  private final Provider<SeizureDatabase> dbProvider;

  public RoomModule_ProvideEventDaoFactory(Provider<SeizureDatabase> dbProvider) {
    this.dbProvider = dbProvider;
  }

  @Override
  public EventsDao get() {
    return provideEventDao(dbProvider.get());
  }

  public static RoomModule_ProvideEventDaoFactory create(Provider<SeizureDatabase> dbProvider) {
    return new RoomModule_ProvideEventDaoFactory(dbProvider);
  }

  public static EventsDao provideEventDao(SeizureDatabase db) {
    // checkNotNullFromProvides throws NullPointerException if the module method returns null, so
    // callers of this factory never receive a null EventsDao.
    return Preconditions.checkNotNullFromProvides(RoomModule.INSTANCE.provideEventDao(db));
  }
}
