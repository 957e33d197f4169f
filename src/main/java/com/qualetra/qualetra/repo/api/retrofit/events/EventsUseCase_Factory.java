/*
 * Produces EventsUseCase objects from two dependencies, an EventsRepository and an
 * EventDbRepository, each drawn from its own provider. On every get call both providers are
 * resolved and passed to newInstance, which calls the constructor with the events repository first
 * and the database repository second.
 */
package com.qualetra.qualetra.repo.api.retrofit.events;

import com.qualetra.qualetra.repo.local.events.EventDbRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class EventsUseCase_Factory implements Factory<EventsUseCase> {
  private final Provider<EventsRepository> eventsRepositoryProvider;

  private final Provider<EventDbRepository> eventDbRepositoryProvider;

  public EventsUseCase_Factory(Provider<EventsRepository> eventsRepositoryProvider,
      Provider<EventDbRepository> eventDbRepositoryProvider) {
    this.eventsRepositoryProvider = eventsRepositoryProvider;
    this.eventDbRepositoryProvider = eventDbRepositoryProvider;
  }

  @Override
  public EventsUseCase get() {
    // Java evaluates arguments left to right, so the events repository provider is queried before
    // the database one.
    return newInstance(eventsRepositoryProvider.get(), eventDbRepositoryProvider.get());
  }

  public static EventsUseCase_Factory create(Provider<EventsRepository> eventsRepositoryProvider,
      Provider<EventDbRepository> eventDbRepositoryProvider) {
    return new EventsUseCase_Factory(eventsRepositoryProvider, eventDbRepositoryProvider);
  }

  public static EventsUseCase newInstance(EventsRepository eventsRepository,
      EventDbRepository eventDbRepository) {
    return new EventsUseCase(eventsRepository, eventDbRepository);
  }
}
