/*
 * Creates EventDbRepository objects for Dagger. Each get call asks the stored provider for an
 * EventsDao and passes it to newInstance, so the DAO is resolved only when a repository is
 * requested, not when the factory is built.
 */
package com.qualetra.qualetra.repo.local.events;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class EventDbRepository_Factory implements Factory<EventDbRepository> {
  private final Provider<EventsDao> eventsDaoProvider;

  public EventDbRepository_Factory(Provider<EventsDao> eventsDaoProvider) {
    this.eventsDaoProvider = eventsDaoProvider;
  }

  @Override
  public EventDbRepository get() {
    return newInstance(eventsDaoProvider.get());
  }

  /**
   * The static create and newInstance let callers build the factory or the repository without an
   * existing factory instance.
   */
  public static EventDbRepository_Factory create(Provider<EventsDao> eventsDaoProvider) {
    return new EventDbRepository_Factory(eventsDaoProvider);
  }

  public static EventDbRepository newInstance(EventsDao eventsDao) {
    return new EventDbRepository(eventsDao);
  }
}
