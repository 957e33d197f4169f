/*
 * Supplies AddEditEventViewModel instances to Dagger through
 * ViewModelModule.providesAddEventViewModel. The factory keeps the module and six providers: the
 * events use case, two local repositories, the date-time utility, the general utility and the
 * application Context. get() pulls one value from each provider in that order and forwards them to
 * the module. The static providesAddEventViewModel lets callers that already have the values skip
 * the providers and still get the null check on the module's result.
 */
package com.qualetra.qualetra.di.module;

import android.content.Context;

import com.qualetra.qualetra.repo.api.retrofit.events.EventsUseCase;
import com.qualetra.qualetra.repo.local.rescuemeds.RMADbRepository;
import com.qualetra.qualetra.repo.local.vnsswipe.VNSDbRepository;
import com.qualetra.qualetra.ui.screens.events.view_model.AddEditEventViewModel;
import com.qualetra.qualetra.util.DateTimeConvertUtil;
import com.qualetra.qualetra.util.Utility;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Builds a new AddEditEventViewModel through the held ViewModelModule on every get(); nothing is cached here.
 */
public final class ViewModelModule_ProvidesAddEventViewModelFactory implements Factory<AddEditEventViewModel> {
  private final ViewModelModule module;

  /**
   * The only network-side use case this view model receives; the two database repositories come
   * through their own providers.
   */
  private final Provider<EventsUseCase> eventsUseCaseProvider;

  private final Provider<RMADbRepository> rmaDbRepositoryProvider;

  private final Provider<VNSDbRepository> vnsDbRepositoryProvider;

  /**
   * Date-time helper passed in its own slot, between the VNS repository and the utility; the
   * module signature depends on this exact position.
   */
  private final Provider<DateTimeConvertUtil> dateTimeConvertUtilProvider;

  private final Provider<Utility> utilityProvider;

  private final Provider<Context> appContextProvider;

  public ViewModelModule_ProvidesAddEventViewModelFactory(ViewModelModule module,
      Provider<EventsUseCase> eventsUseCaseProvider,
      Provider<RMADbRepository> rmaDbRepositoryProvider,
      Provider<VNSDbRepository> vnsDbRepositoryProvider,
      Provider<DateTimeConvertUtil> dateTimeConvertUtilProvider,
      Provider<Utility> utilityProvider,
      Provider<Context> appContextProvider) {
    this.module = module;
    this.eventsUseCaseProvider = eventsUseCaseProvider;
    this.rmaDbRepositoryProvider = rmaDbRepositoryProvider;
    this.vnsDbRepositoryProvider = vnsDbRepositoryProvider;
    this.dateTimeConvertUtilProvider = dateTimeConvertUtilProvider;
    this.utilityProvider = utilityProvider;
    this.appContextProvider = appContextProvider;
  }

  @Override
  public AddEditEventViewModel get() {
    // Arguments are fetched left to right in the order the module method declares them. Reordering
    // them here without changing the module signature would not compile, because several
    // neighbouring parameters have different types.
    return providesAddEventViewModel(module, eventsUseCaseProvider.get(), rmaDbRepositoryProvider.get(), vnsDbRepositoryProvider.get(), dateTimeConvertUtilProvider.get(), utilityProvider.get(), appContextProvider.get());
  }

  /**
   * Static factory method that only calls the constructor. It exists so the component can build
   * this factory without using new directly.
   */
  public static ViewModelModule_ProvidesAddEventViewModelFactory create(ViewModelModule module,
      Provider<EventsUseCase> eventsUseCaseProvider,
      Provider<RMADbRepository> rmaDbRepositoryProvider,
      Provider<VNSDbRepository> vnsDbRepositoryProvider,
      Provider<DateTimeConvertUtil> dateTimeConvertUtilProvider,
      Provider<Utility> utilityProvider,
      Provider<Context> appContextProvider) {
    return new ViewModelModule_ProvidesAddEventViewModelFactory(module, eventsUseCaseProvider, rmaDbRepositoryProvider, vnsDbRepositoryProvider, dateTimeConvertUtilProvider, utilityProvider, appContextProvider);
  }

  /**
   * Throws NullPointerException if the module's providesAddEventViewModel returns null.
   */
  public static AddEditEventViewModel providesAddEventViewModel(ViewModelModule instance,
      EventsUseCase eventsUseCase,
      RMADbRepository rmaDbRepository,
      VNSDbRepository vnsDbRepository,
      DateTimeConvertUtil dateTimeConvertUtil,
      Utility utility,
      Context appContext) {
    // Works on the instance argument rather than a field, so it does not depend on any factory
    // object.
    return Preconditions.checkNotNullFromProvides(instance.providesAddEventViewModel(eventsUseCase, rmaDbRepository, vnsDbRepository, dateTimeConvertUtil, utility, appContext));
  }
}
