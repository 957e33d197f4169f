/*
 * Produces EventsRepositoryImpl objects by drawing an EventsApiService from the stored provider on
 * each get call and handing it to the constructor.
 */
package com.qualetra.qualetra.repo.api.retrofit.events;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class EventsRepositoryImpl_Factory implements Factory<EventsRepositoryImpl> {
  private final Provider<EventsApiService> eventsApiServiceProvider;

  public EventsRepositoryImpl_Factory(Provider<EventsApiService> eventsApiServiceProvider) {
    this.eventsApiServiceProvider = eventsApiServiceProvider;
  }

  @Override
  public EventsRepositoryImpl get() {
    // Each call yields a distinct repository, while whether the service is shared depends on the
    // provider.
    return newInstance(eventsApiServiceProvider.get());
  }

  public static EventsRepositoryImpl_Factory create(
      Provider<EventsApiService> eventsApiServiceProvider) {
    return new EventsRepositoryImpl_Factory(eventsApiServiceProvider);
  }

  public static EventsRepositoryImpl newInstance(EventsApiService eventsApiService) {
    return new EventsRepositoryImpl(eventsApiService);
  }
}
