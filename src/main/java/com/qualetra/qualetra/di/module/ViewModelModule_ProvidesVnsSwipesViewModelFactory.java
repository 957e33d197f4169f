/*
 * Supplies VnsSwipesViewModel instances to Dagger through
 * ViewModelModule.providesVnsSwipesViewModel. The factory holds the module plus providers for the
 * VNS and event database repositories, the utility, the date-time utility, the application Context
 * and the VNS use case. get() takes one value from each provider in that order and passes them on.
 * In this factory the remote use case comes last, after the Context, unlike the sync and
 * rescue-meds factories where use cases come first.
 */
package com.qualetra.qualetra.di.module;

import android.content.Context;

import com.qualetra.qualetra.repo.api.retrofit.vns.VNSUseCase;
import com.qualetra.qualetra.repo.local.events.EventDbRepository;
import com.qualetra.qualetra.repo.local.vnsswipe.VNSDbRepository;
import com.qualetra.qualetra.ui.screens.more.vns_swipes.VnsSwipesViewModel;
import com.qualetra.qualetra.util.DateTimeConvertUtil;
import com.qualetra.qualetra.util.Utility;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Builds a new VnsSwipesViewModel through the held ViewModelModule on every get(); nothing is cached here.
 */
public final class ViewModelModule_ProvidesVnsSwipesViewModelFactory implements Factory<VnsSwipesViewModel> {
  private final ViewModelModule module;

  /**
   * Local VNS repository. It is fetched first, and its position must match the module method's
   * first parameter.
   */
  private final Provider<VNSDbRepository> vnsDbRepositoryProvider;

  private final Provider<EventDbRepository> eventDbRepositoryProvider;

  private final Provider<Utility> utilityProvider;

  private final Provider<DateTimeConvertUtil> dateTimeConvertUtilProvider;

  private final Provider<Context> appContextProvider;

  /**
   * Remote VNS use case, placed last. Moving it would change which value fills which module
   * parameter.
   */
  private final Provider<VNSUseCase> vnsUseCaseProvider;

  public ViewModelModule_ProvidesVnsSwipesViewModelFactory(ViewModelModule module,
      Provider<VNSDbRepository> vnsDbRepositoryProvider,
      Provider<EventDbRepository> eventDbRepositoryProvider,
      Provider<Utility> utilityProvider,
      Provider<DateTimeConvertUtil> dateTimeConvertUtilProvider,
      Provider<Context> appContextProvider,
      Provider<VNSUseCase> vnsUseCaseProvider) {
    this.module = module;
    this.vnsDbRepositoryProvider = vnsDbRepositoryProvider;
    this.eventDbRepositoryProvider = eventDbRepositoryProvider;
    this.utilityProvider = utilityProvider;
    this.dateTimeConvertUtilProvider = dateTimeConvertUtilProvider;
    this.appContextProvider = appContextProvider;
    this.vnsUseCaseProvider = vnsUseCaseProvider;
  }

  @Override
  public VnsSwipesViewModel get() {
    // Providers are read left to right, so the use case is requested only after every local
    // dependency and the Context have been obtained.
    return providesVnsSwipesViewModel(module, vnsDbRepositoryProvider.get(), eventDbRepositoryProvider.get(), utilityProvider.get(), dateTimeConvertUtilProvider.get(), appContextProvider.get(), vnsUseCaseProvider.get());
  }

  /**
   * Static entry point that forwards its arguments to the constructor in the same order, with no
   * extra logic.
   */
  public static ViewModelModule_ProvidesVnsSwipesViewModelFactory create(ViewModelModule module,
      Provider<VNSDbRepository> vnsDbRepositoryProvider,
      Provider<EventDbRepository> eventDbRepositoryProvider,
      Provider<Utility> utilityProvider,
      Provider<DateTimeConvertUtil> dateTimeConvertUtilProvider,
      Provider<Context> appContextProvider,
      Provider<VNSUseCase> vnsUseCaseProvider) {
    return new ViewModelModule_ProvidesVnsSwipesViewModelFactory(module, vnsDbRepositoryProvider, eventDbRepositoryProvider, utilityProvider, dateTimeConvertUtilProvider, appContextProvider, vnsUseCaseProvider);
  }

  /**
   * Throws NullPointerException if the module's providesVnsSwipesViewModel returns null.
   */
  public static VnsSwipesViewModel providesVnsSwipesViewModel(ViewModelModule instance,
      VNSDbRepository vnsDbRepository,
      EventDbRepository eventDbRepository,
      Utility utility,
      DateTimeConvertUtil dateTimeConvertUtil,
      Context appContext,
      VNSUseCase vnsUseCase) {
    // Static so that the module call can be made without a factory. The module's result is
    // returned only if it is not null.
    return Preconditions.checkNotNullFromProvides(instance.providesVnsSwipesViewModel(vnsDbRepository, eventDbRepository, utility, dateTimeConvertUtil, appContext, vnsUseCase));
  }
}
