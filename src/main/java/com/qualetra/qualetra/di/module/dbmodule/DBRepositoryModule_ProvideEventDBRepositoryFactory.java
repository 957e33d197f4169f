/*
 * Supplies EventDbRepository objects to Dagger. The factory stores a DBRepositoryModule and a
 * provider of EventsDao. Each get() fetches a DAO and passes it to the module's
 * provideEventDBRepository. The static method of that name lets callers that already hold a DAO
 * make the same call directly.
 */
package com.qualetra.qualetra.di.module.dbmodule;

import com.qualetra.qualetra.repo.local.events.EventDbRepository;
import com.qualetra.qualetra.repo.local.events.EventsDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Wraps the DAO from its provider in a new EventDbRepository through DBRepositoryModule on every get().
 */
public final class DBRepositoryModule_ProvideEventDBRepositoryFactory implements Factory<EventDbRepository> {
  private final DBRepositoryModule module;

  /**
   * Source of the DAO. It is asked again on every get(), not once when the factory is built.
   */
  private final Provider<EventsDao> eventsDaoProvider;

  public DBRepositoryModule_ProvideEventDBRepositoryFactory(DBRepositoryModule module,
      Provider<EventsDao> eventsDaoProvider) {
    this.module = module;
    this.eventsDaoProvider = eventsDaoProvider;
  }

  @Override
  public EventDbRepository get() {
    // The repository is created anew by the module on every call. This class does not keep or
    // reuse it.
    return provideEventDBRepository(module, eventsDaoProvider.get());
  }

  public static DBRepositoryModule_ProvideEventDBRepositoryFactory create(DBRepositoryModule module,
      Provider<EventsDao> eventsDaoProvider) {
    return new DBRepositoryModule_ProvideEventDBRepositoryFactory(module, eventsDaoProvider);
  }

  /**
   * Throws NullPointerException if the module's provideEventDBRepository returns null.
   */
  public static EventDbRepository provideEventDBRepository(DBRepositoryModule instance,
      EventsDao eventsDao) {
    // Takes the module as an argument, so it can be used without a factory instance.
    return Preconditions.checkNotNullFromProvides(instance.provideEventDBRepository(eventsDao));
  }
}
