/*
 * Builds EventDetailsViewModel objects for Dagger from one EventDbRepository provider. The
 * provider is stored at construction, and each get() asks it for a repository and hands that to
 * newInstance(), which calls the view model's constructor.
 */
package com.qualetra.qualetra.viewmodel;

import com.qualetra.qualetra.repo.local.events.EventDbRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class EventDetailsViewModel_Factory implements Factory<EventDetailsViewModel> {
  private final Provider<EventDbRepository> eventDbRepositoryProvider;

  public EventDetailsViewModel_Factory(
      Provider<EventDbRepository> eventDbRepositoryProvider) {
    this.eventDbRepositoryProvider = eventDbRepositoryProvider;
  }

  @Override
  public EventDetailsViewModel get() {
    // A new view model per call; whether the repository is shared depends on the provider's scope.
    return newInstance(eventDbRepositoryProvider.get());
  }

  public static EventDetailsViewModel_Factory create(
      Provider<EventDbRepository> eventDbRepositoryProvider) {
    return new EventDetailsViewModel_Factory(eventDbRepositoryProvider);
  }

  public static EventDetailsViewModel newInstance(EventDbRepository eventDbRepository) {
    return new EventDetailsViewModel(eventDbRepository);
  }
}
