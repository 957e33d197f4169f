/*
 * Builds VnsSwipesViewModel instances for Dagger from six dependency providers. The constructor
 * only stores the providers and resolves nothing. Each get() asks every provider for a value and
 * passes the results to newInstance, which calls the view model constructor. The static create
 * method builds the factory from providers, and newInstance builds a view model directly from
 * dependencies that are already resolved.
 */
package com.qualetra.qualetra.ui.screens.more.vns_swipes;

import android.content.Context;

import com.qualetra.qualetra.repo.api.retrofit.vns.VNSUseCase;
import com.qualetra.qualetra.repo.local.events.EventDbRepository;
import com.qualetra.qualetra.repo.local.vnsswipe.VNSDbRepository;
import com.qualetra.qualetra.util.DateTimeConvertUtil;
import com.qualetra.qualetra.util.Utility;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class VnsSwipesViewModel_Factory implements Factory<VnsSwipesViewModel> {
  /**
   * Each provider is held unresolved, so a dependency is looked up only when a view model is
   * built, not when the factory is built.
   */
  private final Provider<VNSDbRepository> vnsDbRepositoryProvider;

  private final Provider<EventDbRepository> eventDbRepositoryProvider;

  private final Provider<Utility> utilityProvider;

  private final Provider<DateTimeConvertUtil> dateTimeConvertUtilProvider;

  private final Provider<Context> appContextProvider;

  private final Provider<VNSUseCase> vnsUseCaseProvider;

  public VnsSwipesViewModel_Factory(Provider<VNSDbRepository> vnsDbRepositoryProvider,
      Provider<EventDbRepository> eventDbRepositoryProvider, Provider<Utility> utilityProvider,
      Provider<DateTimeConvertUtil> dateTimeConvertUtilProvider,
      Provider<Context> appContextProvider, Provider<VNSUseCase> vnsUseCaseProvider) {
    this.vnsDbRepositoryProvider = vnsDbRepositoryProvider;
    this.eventDbRepositoryProvider = eventDbRepositoryProvider;
    this.utilityProvider = utilityProvider;
    this.dateTimeConvertUtilProvider = dateTimeConvertUtilProvider;
    this.appContextProvider = appContextProvider;
    this.vnsUseCaseProvider = vnsUseCaseProvider;
  }

  @Override
  public VnsSwipesViewModel get() {
    // Every call asks all six providers again. Whether two view models share a repository or use
    // case therefore depends on how each provider is scoped, not on this factory.
    return newInstance(vnsDbRepositoryProvider.get(), eventDbRepositoryProvider.get(), utilityProvider.get(), dateTimeConvertUtilProvider.get(), appContextProvider.get(), vnsUseCaseProvider.get());
  }

  public static VnsSwipesViewModel_Factory create(
      Provider<VNSDbRepository> vnsDbRepositoryProvider,
      Provider<EventDbRepository> eventDbRepositoryProvider, Provider<Utility> utilityProvider,
      Provider<DateTimeConvertUtil> dateTimeConvertUtilProvider,
      Provider<Context> appContextProvider, Provider<VNSUseCase> vnsUseCaseProvider) {
    // Only wraps the given providers and performs no lookups. Calling get() on the returned
    // factory is what creates a view model.
    return new VnsSwipesViewModel_Factory(vnsDbRepositoryProvider, eventDbRepositoryProvider, utilityProvider, dateTimeConvertUtilProvider, appContextProvider, vnsUseCaseProvider);
  }

  public static VnsSwipesViewModel newInstance(VNSDbRepository vnsDbRepository,
      EventDbRepository eventDbRepository, Utility utility,
      DateTimeConvertUtil dateTimeConvertUtil, Context appContext, VNSUseCase vnsUseCase) {
    // Arguments are passed in the same order as the VnsSwipesViewModel constructor takes them, so
    // any change to that constructor's parameter order must be mirrored here and in get().
    return new VnsSwipesViewModel(vnsDbRepository, eventDbRepository, utility, dateTimeConvertUtil, appContext, vnsUseCase);
  }
}
