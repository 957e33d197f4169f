/*
 * Supplies DashboardViewModel instances to Dagger through
 * ViewModelModule.providesDashboardViewModel. This factory has no use-case providers: it gathers
 * the event, RMA and VNS database repositories, the date-time utility and the application Context.
 * Each get() takes one value from every provider and forwards them to the module. The static
 * providesDashboardViewModel performs that same module call with values the caller already holds,
 * followed by the null check.
 */
package com.qualetra.qualetra.di.module;

import android.content.Context;

import com.qualetra.qualetra.repo.local.events.EventDbRepository;
import com.qualetra.qualetra.repo.local.rescuemeds.RMADbRepository;
import com.qualetra.qualetra.repo.local.vnsswipe.VNSDbRepository;
import com.qualetra.qualetra.util.DateTimeConvertUtil;
import com.qualetra.qualetra.viewmodel.DashboardViewModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Builds a new DashboardViewModel through the held ViewModelModule on every get(); nothing is cached here.
 */
public final class ViewModelModule_ProvidesDashboardViewModelFactory implements Factory<DashboardViewModel> {
  /**
   * Module whose providesDashboardViewModel method creates the view model. The factory never
   * replaces it after construction.
   */
  private final ViewModelModule module;

  private final Provider<EventDbRepository> eventDbRepositoryProvider;

  private final Provider<RMADbRepository> rmaDbRepositoryProvider;

  private final Provider<VNSDbRepository> vnsDbRepositoryProvider;

  /**
   * Date-time helper given to the dashboard view model. It is fetched after the three repositories
   * on each get().
   */
  private final Provider<DateTimeConvertUtil> dateTimeConvertUtilProvider;

  private final Provider<Context> appContextProvider;

  public ViewModelModule_ProvidesDashboardViewModelFactory(ViewModelModule module,
      Provider<EventDbRepository> eventDbRepositoryProvider,
      Provider<RMADbRepository> rmaDbRepositoryProvider,
      Provider<VNSDbRepository> vnsDbRepositoryProvider,
      Provider<DateTimeConvertUtil> dateTimeConvertUtilProvider,
      Provider<Context> appContextProvider) {
    this.module = module;
    this.eventDbRepositoryProvider = eventDbRepositoryProvider;
    this.rmaDbRepositoryProvider = rmaDbRepositoryProvider;
    this.vnsDbRepositoryProvider = vnsDbRepositoryProvider;
    this.dateTimeConvertUtilProvider = dateTimeConvertUtilProvider;
    this.appContextProvider = appContextProvider;
  }

  @Override
  public DashboardViewModel get() {
    // Five providers are read in field order on each call. With unscoped providers, every
    // dashboard view model gets its own repository and utility objects.
    return providesDashboardViewModel(module, eventDbRepositoryProvider.get(), rmaDbRepositoryProvider.get(), vnsDbRepositoryProvider.get(), dateTimeConvertUtilProvider.get(), appContextProvider.get());
  }

  /**
   * Static entry point that forwards its arguments to the constructor unchanged, with no null
   * checks.
   */
  public static ViewModelModule_ProvidesDashboardViewModelFactory create(ViewModelModule module,
      Provider<EventDbRepository> eventDbRepositoryProvider,
      Provider<RMADbRepository> rmaDbRepositoryProvider,
      Provider<VNSDbRepository> vnsDbRepositoryProvider,
      Provider<DateTimeConvertUtil> dateTimeConvertUtilProvider,
      Provider<Context> appContextProvider) {
    return new ViewModelModule_ProvidesDashboardViewModelFactory(module, eventDbRepositoryProvider, rmaDbRepositoryProvider, vnsDbRepositoryProvider, dateTimeConvertUtilProvider, appContextProvider);
  }

  /**
   * Throws NullPointerException if the module's providesDashboardViewModel returns null.
   */
  public static DashboardViewModel providesDashboardViewModel(ViewModelModule instance,
      EventDbRepository eventDbRepository,
      RMADbRepository rmaDbRepository,
      VNSDbRepository vnsDbRepository,
      DateTimeConvertUtil dateTimeConvertUtil,
      Context appContext) {
    // Static so that the same module call and null check can be used without a factory instance.
    return Preconditions.checkNotNullFromProvides(instance.providesDashboardViewModel(eventDbRepository, rmaDbRepository, vnsDbRepository, dateTimeConvertUtil, appContext));
  }
}
