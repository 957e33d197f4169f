/*
 * Supplies SettingViewModel instances to Dagger through ViewModelModule.providesAccountViewModel.
 * The constructor stores the module and six providers. Each get() asks every provider for a value
 * and hands the account use case, the utility, three local repositories and the application
 * Context to the module. Whether those dependencies are shared or new on each call depends on the
 * providers passed in; this class adds no scoping of its own.
 */
package com.qualetra.qualetra.di.module;

import android.content.Context;

import com.qualetra.qualetra.repo.api.retrofit.account.AccountUseCase;
import com.qualetra.qualetra.repo.local.events.EventDbRepository;
import com.qualetra.qualetra.repo.local.rescuemeds.RMADbRepository;
import com.qualetra.qualetra.repo.local.vnsswipe.VNSDbRepository;
import com.qualetra.qualetra.ui.screens.more.details.SettingViewModel;
import com.qualetra.qualetra.util.Utility;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Builds a new SettingViewModel through the held ViewModelModule on every get(); nothing is cached here.
 */
public final class ViewModelModule_ProvidesAccountViewModelFactory implements Factory<SettingViewModel> {
  private final ViewModelModule module;

  /**
   * The only remote-facing dependency here; the other injected objects are local repositories, a
   * utility and a Context.
   */
  private final Provider<AccountUseCase> accountUseCaseProvider;

  private final Provider<Utility> utilityProvider;

  private final Provider<EventDbRepository> eventDbRepositoryProvider;

  private final Provider<VNSDbRepository> vnsDbRepositoryProvider;

  private final Provider<RMADbRepository> rmaDbRepositoryProvider;

  /**
   * Read last in get(). Any exception from the earlier providers is therefore thrown before the
   * Context is fetched.
   */
  private final Provider<Context> appContextProvider;

  public ViewModelModule_ProvidesAccountViewModelFactory(ViewModelModule module,
      Provider<AccountUseCase> accountUseCaseProvider,
      Provider<Utility> utilityProvider,
      Provider<EventDbRepository> eventDbRepositoryProvider,
      Provider<VNSDbRepository> vnsDbRepositoryProvider,
      Provider<RMADbRepository> rmaDbRepositoryProvider,
      Provider<Context> appContextProvider) {
    this.module = module;
    this.accountUseCaseProvider = accountUseCaseProvider;
    this.utilityProvider = utilityProvider;
    this.eventDbRepositoryProvider = eventDbRepositoryProvider;
    this.vnsDbRepositoryProvider = vnsDbRepositoryProvider;
    this.rmaDbRepositoryProvider = rmaDbRepositoryProvider;
    this.appContextProvider = appContextProvider;
  }

  @Override
  public SettingViewModel get() {
    // The module comes first, then each provider's get() in field order. A null provider, or one
    // that throws, fails here before the module method is reached.
    return providesAccountViewModel(module, accountUseCaseProvider.get(), utilityProvider.get(), eventDbRepositoryProvider.get(), vnsDbRepositoryProvider.get(), rmaDbRepositoryProvider.get(), appContextProvider.get());
  }

  /**
   * Static entry point the component can use instead of the constructor. It passes all seven
   * arguments through unchanged and adds no caching or checks.
   */
  public static ViewModelModule_ProvidesAccountViewModelFactory create(ViewModelModule module,
      Provider<AccountUseCase> accountUseCaseProvider,
      Provider<Utility> utilityProvider,
      Provider<EventDbRepository> eventDbRepositoryProvider,
      Provider<VNSDbRepository> vnsDbRepositoryProvider,
      Provider<RMADbRepository> rmaDbRepositoryProvider,
      Provider<Context> appContextProvider) {
    return new ViewModelModule_ProvidesAccountViewModelFactory(module, accountUseCaseProvider, utilityProvider, eventDbRepositoryProvider, vnsDbRepositoryProvider, rmaDbRepositoryProvider, appContextProvider);
  }

  /**
   * Throws NullPointerException if the module's providesAccountViewModel returns null.
   */
  public static SettingViewModel providesAccountViewModel(ViewModelModule instance,
      AccountUseCase accountUseCase,
      Utility utility,
      EventDbRepository eventDbRepository,
      VNSDbRepository vnsDbRepository,
      RMADbRepository rmaDbRepository,
      Context appContext) {
    // Static so that callers that already hold the six dependencies can build the view model
    // without wrapping them in providers. The module's result is returned as is unless it is null.
    return Preconditions.checkNotNullFromProvides(instance.providesAccountViewModel(accountUseCase, utility, eventDbRepository, vnsDbRepository, rmaDbRepository, appContext));
  }
}
