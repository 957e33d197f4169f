/*
 * Builds an EventsRepository from an EventsApiService: get resolves the service through
 * eventsApiServiceProvider, and providesEventsRepository passes it to
 * RepositoryModule.INSTANCE.providesEventsRepository, rejecting null with a NullPointerException.
 */
package com.qualetra.qualetra.di.module;

import com.qualetra.qualetra.repo.api.retrofit.events.EventsApiService;
import com.qualetra.qualetra.repo.api.retrofit.events.EventsRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RepositoryModule_ProvidesEventsRepositoryFactory implements Factory<EventsRepository> {
  private final Provider<EventsApiService> eventsApiServiceProvider;

  public RepositoryModule_ProvidesEventsRepositoryFactory(
      Provider<EventsApiService> eventsApiServiceProvider) {
    this.eventsApiServiceProvider = eventsApiServiceProvider;
  }

  @Override
  public EventsRepository get() {
    return providesEventsRepository(eventsApiServiceProvider.get());
  }

  public static RepositoryModule_ProvidesEventsRepositoryFactory create(
      Provider<EventsApiService> eventsApiServiceProvider) {
    return new RepositoryModule_ProvidesEventsRepositoryFactory(eventsApiServiceProvider);
  }

  /**
   * Shared by get and by callers that already hold a service; both paths apply the same non-null
   * check, so neither returns null.
   */
  public static EventsRepository providesEventsRepository(EventsApiService eventsApiService) {
    return Preconditions.checkNotNullFromProvides(RepositoryModule.INSTANCE.providesEventsRepository(eventsApiService));
  }
}
