/*
 * Builds an EventsUseCase from two sources, the EventsRepository from the retrofit package and the
 * EventDbRepository from the local package: get resolves both through their providers and passes
 * them, with the held UseCaseModule, to providesEventUseCase, which calls the module's
 * providesEventUseCase and rejects a null result. As in the Retrofit factory, the module is an
 * instance given to the constructor, not a shared static object.
 */
package com.qualetra.qualetra.di.module;

import com.qualetra.qualetra.repo.api.retrofit.events.EventsRepository;
import com.qualetra.qualetra.repo.api.retrofit.events.EventsUseCase;
import com.qualetra.qualetra.repo.local.events.EventDbRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class UseCaseModule_ProvidesEventUseCaseFactory implements Factory<EventsUseCase> {
  /**
   * Module instance that does the actual construction; it stays the same for the factory's
   * lifetime.
   */
  private final UseCaseModule module;

  private final Provider<EventsRepository> eventRepositoryProvider;

  private final Provider<EventDbRepository> eventDbRepositoryProvider;

  public UseCaseModule_ProvidesEventUseCaseFactory(UseCaseModule module,
      Provider<EventsRepository> eventRepositoryProvider,
      Provider<EventDbRepository> eventDbRepositoryProvider) {
    this.module = module;
    this.eventRepositoryProvider = eventRepositoryProvider;
    this.eventDbRepositoryProvider = eventDbRepositoryProvider;
  }

  @Override
  public EventsUseCase get() {
    // Arguments are evaluated left to right, so the EventsRepository is resolved before the
    // EventDbRepository; an exception from the first provider means the second is never asked.
    return providesEventUseCase(module, eventRepositoryProvider.get(), eventDbRepositoryProvider.get());
  }

  public static UseCaseModule_ProvidesEventUseCaseFactory create(UseCaseModule module,
      Provider<EventsRepository> eventRepositoryProvider,
      Provider<EventDbRepository> eventDbRepositoryProvider) {
    return new UseCaseModule_ProvidesEventUseCaseFactory(module, eventRepositoryProvider, eventDbRepositoryProvider);
  }

  /**
   * Static form for callers that already hold the module and both repositories; it applies the
   * same non-null check as get.
   */
  public static EventsUseCase providesEventUseCase(UseCaseModule instance,
      EventsRepository eventRepository, EventDbRepository eventDbRepository) {
    return Preconditions.checkNotNullFromProvides(instance.providesEventUseCase(eventRepository, eventDbRepository));
  }
}
