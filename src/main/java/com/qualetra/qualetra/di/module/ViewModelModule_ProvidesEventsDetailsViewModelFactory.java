/*
 * Supplies EventDetailsViewModel instances to Dagger. It stores a ViewModelModule and an
 * EventDbRepository provider. get() fetches the repository and passes it to the module's
 * providesEventsDetailsViewModel. The static method of that name performs the call and null check
 * directly.
 */
package com.qualetra.qualetra.di.module;

import com.qualetra.qualetra.repo.local.events.EventDbRepository;
import com.qualetra.qualetra.viewmodel.EventDetailsViewModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Builds a new EventDetailsViewModel through the held ViewModelModule on every get(); nothing is cached here.
 */
public final class ViewModelModule_ProvidesEventsDetailsViewModelFactory implements Factory<EventDetailsViewModel> {
  private final ViewModelModule module;

  /**
   * The sole dependency; a new value is requested from it on every get().
   */
  private final Provider<EventDbRepository> eventDbRepositoryProvider;

  public ViewModelModule_ProvidesEventsDetailsViewModelFactory(ViewModelModule module,
      Provider<EventDbRepository> eventDbRepositoryProvider) {
    this.module = module;
    this.eventDbRepositoryProvider = eventDbRepositoryProvider;
  }

  @Override
  public EventDetailsViewModel get() {
    // Reads the provider each time rather than storing the repository, so this factory never keeps
    // a repository itself.
    return providesEventsDetailsViewModel(module, eventDbRepositoryProvider.get());
  }

  public static ViewModelModule_ProvidesEventsDetailsViewModelFactory create(ViewModelModule module,
      Provider<EventDbRepository> eventDbRepositoryProvider) {
    return new ViewModelModule_ProvidesEventsDetailsViewModelFactory(module, eventDbRepositoryProvider);
  }

  /**
   * Throws NullPointerException if the module's providesEventsDetailsViewModel returns null.
   */
  public static EventDetailsViewModel providesEventsDetailsViewModel(ViewModelModule instance,
      EventDbRepository eventDbRepository) {
    // Uses the instance argument, so callers may pass any ViewModelModule, not only the one stored
    // in a factory.
    return Preconditions.checkNotNullFromProvides(instance.providesEventsDetailsViewModel(eventDbRepository));
  }
}
