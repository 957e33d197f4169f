/*
 * Builds AddEditEventViewModel instances for dependency injection from six providers: an events
 * use case, two local database repositories, a date-time converter, a utility helper and an
 * application context. The constructor and create() only store the providers. Each get() asks
 * every provider for its current value and hands the values, in constructor order, to
 * newInstance(), which calls the view model constructor directly.
 */
package com.qualetra.qualetra.ui.screens.events.view_model;

import android.content.Context;

import com.qualetra.qualetra.repo.api.retrofit.events.EventsUseCase;
import com.qualetra.qualetra.repo.local.rescuemeds.RMADbRepository;
import com.qualetra.qualetra.repo.local.vnsswipe.VNSDbRepository;
import com.qualetra.qualetra.util.DateTimeConvertUtil;
import com.qualetra.qualetra.util.Utility;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AddEditEventViewModel_Factory implements Factory<AddEditEventViewModel> {
  /**
   * Providers are stored instead of values, so each dependency is resolved only when get() runs,
   * and whether calls share an object depends on that provider's scope.
   */
  private final Provider<EventsUseCase> eventUseCaseProvider;

  private final Provider<RMADbRepository> rmaDbRepositoryProvider;

  private final Provider<VNSDbRepository> vnsDbRepositoryProvider;

  private final Provider<DateTimeConvertUtil> dateTimeConvertUtilProvider;

  private final Provider<Utility> utilityProvider;

  private final Provider<Context> appContextProvider;

  public AddEditEventViewModel_Factory(Provider<EventsUseCase> eventUseCaseProvider,
      Provider<RMADbRepository> rmaDbRepositoryProvider,
      Provider<VNSDbRepository> vnsDbRepositoryProvider,
      Provider<DateTimeConvertUtil> dateTimeConvertUtilProvider, Provider<Utility> utilityProvider,
      Provider<Context> appContextProvider) {
    this.eventUseCaseProvider = eventUseCaseProvider;
    this.rmaDbRepositoryProvider = rmaDbRepositoryProvider;
    this.vnsDbRepositoryProvider = vnsDbRepositoryProvider;
    this.dateTimeConvertUtilProvider = dateTimeConvertUtilProvider;
    this.utilityProvider = utilityProvider;
    this.appContextProvider = appContextProvider;
  }

  @Override
  public AddEditEventViewModel get() {
    // Each call builds a new view model, and nothing is cached in this factory.
    return newInstance(eventUseCaseProvider.get(), rmaDbRepositoryProvider.get(), vnsDbRepositoryProvider.get(), dateTimeConvertUtilProvider.get(), utilityProvider.get(), appContextProvider.get());
  }

  public static AddEditEventViewModel_Factory create(Provider<EventsUseCase> eventUseCaseProvider,
      Provider<RMADbRepository> rmaDbRepositoryProvider,
      Provider<VNSDbRepository> vnsDbRepositoryProvider,
      Provider<DateTimeConvertUtil> dateTimeConvertUtilProvider, Provider<Utility> utilityProvider,
      Provider<Context> appContextProvider) {
    // Static entry point that does the same as the constructor, so callers can obtain a factory
    // without using new.
    return new AddEditEventViewModel_Factory(eventUseCaseProvider, rmaDbRepositoryProvider, vnsDbRepositoryProvider, dateTimeConvertUtilProvider, utilityProvider, appContextProvider);
  }

  public static AddEditEventViewModel newInstance(EventsUseCase eventUseCase,
      RMADbRepository rmaDbRepository, VNSDbRepository vnsDbRepository,
      DateTimeConvertUtil dateTimeConvertUtil, Utility utility, Context appContext) {
    // Lets callers that already hold the six values build the view model without going through
    // providers.
    return new AddEditEventViewModel(eventUseCase, rmaDbRepository, vnsDbRepository, dateTimeConvertUtil, utility, appContext);
  }
}
