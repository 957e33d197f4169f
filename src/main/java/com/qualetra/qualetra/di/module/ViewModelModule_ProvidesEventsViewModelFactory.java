/*
 * Supplies EventsViewModel instances to Dagger through ViewModelModule.providesEventsViewModel.
 * The factory holds the module plus providers for the event repository, the utility, the
 * application Context and the date-time utility. Each get() pulls one value from each provider and
 * passes them on. Unlike several sibling factories, this one passes the Context before the
 * date-time utility, because that is the order the module method takes.
 */
package com.qualetra.qualetra.di.module;

import android.content.Context;

import com.qualetra.qualetra.repo.local.events.EventDbRepository;
import com.qualetra.qualetra.ui.screens.events.view_model.EventsViewModel;
import com.qualetra.qualetra.util.DateTimeConvertUtil;
import com.qualetra.qualetra.util.Utility;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Builds a new EventsViewModel through the held ViewModelModule on every get(); nothing is cached here.
 */
public final class ViewModelModule_ProvidesEventsViewModelFactory implements Factory<EventsViewModel> {
  private final ViewModelModule module;

  private final Provider<EventDbRepository> eventDbRepositoryProvider;

  private final Provider<Utility> utilityProvider;

  /**
   * Stored third; it must stay in that position to match the module signature.
   */
  private final Provider<Context> appContextProvider;

  /**
   * Fetched last in get(), after the Context.
   */
  private final Provider<DateTimeConvertUtil> dateTimeConvertUtilProvider;

  public ViewModelModule_ProvidesEventsViewModelFactory(ViewModelModule module,
      Provider<EventDbRepository> eventDbRepositoryProvider,
      Provider<Utility> utilityProvider,
      Provider<Context> appContextProvider,
      Provider<DateTimeConvertUtil> dateTimeConvertUtilProvider) {
    this.module = module;
    this.eventDbRepositoryProvider = eventDbRepositoryProvider;
    this.utilityProvider = utilityProvider;
    this.appContextProvider = appContextProvider;
    this.dateTimeConvertUtilProvider = dateTimeConvertUtilProvider;
  }

  @Override
  public EventsViewModel get() {
    // Each provider's get() runs left to right. If one throws, later providers are not asked and
    // no view model is built.
    return providesEventsViewModel(module, eventDbRepositoryProvider.get(), utilityProvider.get(), appContextProvider.get(), dateTimeConvertUtilProvider.get());
  }

  /**
   * Static construction path that forwards its arguments unchanged. Its parameter order matches
   * the constructor, including Context before DateTimeConvertUtil.
   */
  public static ViewModelModule_ProvidesEventsViewModelFactory create(ViewModelModule module,
      Provider<EventDbRepository> eventDbRepositoryProvider,
      Provider<Utility> utilityProvider,
      Provider<Context> appContextProvider,
      Provider<DateTimeConvertUtil> dateTimeConvertUtilProvider) {
    return new ViewModelModule_ProvidesEventsViewModelFactory(module, eventDbRepositoryProvider, utilityProvider, appContextProvider, dateTimeConvertUtilProvider);
  }

  /**
   * Throws NullPointerException if the module's providesEventsViewModel returns null.
   */
  public static EventsViewModel providesEventsViewModel(ViewModelModule instance,
      EventDbRepository eventDbRepository,
      Utility utility,
      Context appContext,
      DateTimeConvertUtil dateTimeConvertUtil) {
    // The module's result goes through the null check before it is returned. The four dependencies
    // are passed in the same order they arrive.
    return Preconditions.checkNotNullFromProvides(instance.providesEventsViewModel(eventDbRepository, utility, appContext, dateTimeConvertUtil));
  }
}
