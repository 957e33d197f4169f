/*
 * Builds EventsViewModel instances for dependency injection from four providers: an event database
 * repository, a utility helper, an application context and a date-time converter. The constructor
 * and create() only store the providers. Each get() resolves all four and passes the values, in
 * constructor order, to newInstance(), which calls the view model constructor.
 */
package com.qualetra.qualetra.ui.screens.events.view_model;

import android.content.Context;

import com.qualetra.qualetra.repo.local.events.EventDbRepository;
import com.qualetra.qualetra.util.DateTimeConvertUtil;
import com.qualetra.qualetra.util.Utility;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class EventsViewModel_Factory implements Factory<EventsViewModel> {
  /**
   * Held as a provider, so the repository is resolved fresh on each get() as its scope allows, not
   * when the factory is built.
   */
  private final Provider<EventDbRepository> eventDbRepositoryProvider;

  private final Provider<Utility> utilityProvider;

  private final Provider<Context> appContextProvider;

  private final Provider<DateTimeConvertUtil> dateTimeConvertUtilProvider;

  public EventsViewModel_Factory(Provider<EventDbRepository> eventDbRepositoryProvider,
      Provider<Utility> utilityProvider, Provider<Context> appContextProvider,
      Provider<DateTimeConvertUtil> dateTimeConvertUtilProvider) {
    this.eventDbRepositoryProvider = eventDbRepositoryProvider;
    this.utilityProvider = utilityProvider;
    this.appContextProvider = appContextProvider;
    this.dateTimeConvertUtilProvider = dateTimeConvertUtilProvider;
  }

  @Override
  public EventsViewModel get() {
    // Returns a new view model on every call, with no caching in this factory.
    return newInstance(eventDbRepositoryProvider.get(), utilityProvider.get(), appContextProvider.get(), dateTimeConvertUtilProvider.get());
  }

  public static EventsViewModel_Factory create(Provider<EventDbRepository> eventDbRepositoryProvider,
      Provider<Utility> utilityProvider, Provider<Context> appContextProvider,
      Provider<DateTimeConvertUtil> dateTimeConvertUtilProvider) {
    return new EventsViewModel_Factory(eventDbRepositoryProvider, utilityProvider, appContextProvider, dateTimeConvertUtilProvider);
  }

  /**
   * Builds the view model directly from values the caller already holds, without providers.
   */
  public static EventsViewModel newInstance(EventDbRepository eventDbRepository, Utility utility,
      Context appContext, DateTimeConvertUtil dateTimeConvertUtil) {
    return new EventsViewModel(eventDbRepository, utility, appContext, dateTimeConvertUtil);
  }
}
