/*
 * Builds DashboardViewModel objects for Dagger from five providers: the three local repositories,
 * the date-time converter and an Android Context. create() or the constructor stores the
 * providers, and each get() pulls one value from every provider and passes them to newInstance(),
 * which calls the view model's constructor. newInstance() can also be called directly with
 * ready-made dependencies, bypassing the providers.
 */
package com.qualetra.qualetra.viewmodel;

import android.content.Context;

import com.qualetra.qualetra.repo.local.events.EventDbRepository;
import com.qualetra.qualetra.repo.local.rescuemeds.RMADbRepository;
import com.qualetra.qualetra.repo.local.vnsswipe.VNSDbRepository;
import com.qualetra.qualetra.util.DateTimeConvertUtil;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DashboardViewModel_Factory implements Factory<DashboardViewModel> {
  /**
   * The providers themselves are kept rather than their values, so dependencies are resolved at
   * each get() call, not when the factory is built.
   */
  private final Provider<EventDbRepository> eventDbRepositoryProvider;

  private final Provider<RMADbRepository> rmaDbRepositoryProvider;

  private final Provider<VNSDbRepository> vnsDbRepositoryProvider;

  private final Provider<DateTimeConvertUtil> dateTimeConvertUtilProvider;

  private final Provider<Context> contextProvider;

  public DashboardViewModel_Factory(Provider<EventDbRepository> eventDbRepositoryProvider,
      Provider<RMADbRepository> rmaDbRepositoryProvider,
      Provider<VNSDbRepository> vnsDbRepositoryProvider,
      Provider<DateTimeConvertUtil> dateTimeConvertUtilProvider, Provider<Context> contextProvider) {
    this.eventDbRepositoryProvider = eventDbRepositoryProvider;
    this.rmaDbRepositoryProvider = rmaDbRepositoryProvider;
    this.vnsDbRepositoryProvider = vnsDbRepositoryProvider;
    this.dateTimeConvertUtilProvider = dateTimeConvertUtilProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public DashboardViewModel get() {
    // Providers are queried left to right, event repository first and Context last; whether two
    // get() calls receive the same repository depends on how each provider is scoped.
    return newInstance(eventDbRepositoryProvider.get(), rmaDbRepositoryProvider.get(), vnsDbRepositoryProvider.get(), dateTimeConvertUtilProvider.get(), contextProvider.get());
  }

  public static DashboardViewModel_Factory create(
      Provider<EventDbRepository> eventDbRepositoryProvider,
      Provider<RMADbRepository> rmaDbRepositoryProvider,
      Provider<VNSDbRepository> vnsDbRepositoryProvider,
      Provider<DateTimeConvertUtil> dateTimeConvertUtilProvider, Provider<Context> contextProvider) {
    return new DashboardViewModel_Factory(eventDbRepositoryProvider, rmaDbRepositoryProvider, vnsDbRepositoryProvider, dateTimeConvertUtilProvider, contextProvider);
  }

  /**
   * Stateless entry point shared by get(); its argument order mirrors the view model's
   * constructor.
   */
  public static DashboardViewModel newInstance(EventDbRepository eventDbRepository,
      RMADbRepository rmaDbRepository, VNSDbRepository vnsDbRepository,
      DateTimeConvertUtil dateTimeConvertUtil, Context context) {
    return new DashboardViewModel(eventDbRepository, rmaDbRepository, vnsDbRepository, dateTimeConvertUtil, context);
  }
}
