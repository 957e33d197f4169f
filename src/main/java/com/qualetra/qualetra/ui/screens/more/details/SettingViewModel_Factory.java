/*
 * Creates SettingViewModel instances for Dagger from six providers: an account use case, a
 * utility, three local database repositories and an application Context. The constructor only
 * stores the providers; get() resolves all six at call time and passes them to the static
 * newInstance, which invokes the view model constructor. The static create() wraps a set of
 * providers in a new factory, so the graph can hold it as a Factory<SettingViewModel>.
 */
package com.qualetra.qualetra.ui.screens.more.details;

import android.content.Context;

import com.qualetra.qualetra.repo.api.retrofit.account.AccountUseCase;
import com.qualetra.qualetra.repo.local.events.EventDbRepository;
import com.qualetra.qualetra.repo.local.rescuemeds.RMADbRepository;
import com.qualetra.qualetra.repo.local.vnsswipe.VNSDbRepository;
import com.qualetra.qualetra.util.Utility;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class SettingViewModel_Factory implements Factory<SettingViewModel> {
  private final Provider<AccountUseCase> accountUseCaseProvider;

  private final Provider<Utility> utilityProvider;

  private final Provider<EventDbRepository> eventDbRepositoryProvider;

  private final Provider<VNSDbRepository> vnsDbRepositoryProvider;

  private final Provider<RMADbRepository> rmaDbRepositoryProvider;

  private final Provider<Context> appContextProvider;

  public SettingViewModel_Factory(Provider<AccountUseCase> accountUseCaseProvider,
      Provider<Utility> utilityProvider, Provider<EventDbRepository> eventDbRepositoryProvider,
      Provider<VNSDbRepository> vnsDbRepositoryProvider,
      Provider<RMADbRepository> rmaDbRepositoryProvider, Provider<Context> appContextProvider) {
    this.accountUseCaseProvider = accountUseCaseProvider;
    this.utilityProvider = utilityProvider;
    this.eventDbRepositoryProvider = eventDbRepositoryProvider;
    this.vnsDbRepositoryProvider = vnsDbRepositoryProvider;
    this.rmaDbRepositoryProvider = rmaDbRepositoryProvider;
    this.appContextProvider = appContextProvider;
  }

  @Override
  public SettingViewModel get() {
    // Each provider is resolved on every call, left to right, so a provider that throws aborts
    // creation before the view model exists; whether repositories are shared across view models
    // depends on how they are scoped in the graph.
    return newInstance(accountUseCaseProvider.get(), utilityProvider.get(), eventDbRepositoryProvider.get(), vnsDbRepositoryProvider.get(), rmaDbRepositoryProvider.get(), appContextProvider.get());
  }

  public static SettingViewModel_Factory create(
      Provider<AccountUseCase> accountUseCaseProvider, Provider<Utility> utilityProvider,
      Provider<EventDbRepository> eventDbRepositoryProvider,
      Provider<VNSDbRepository> vnsDbRepositoryProvider,
      Provider<RMADbRepository> rmaDbRepositoryProvider, Provider<Context> appContextProvider) {
    return new SettingViewModel_Factory(accountUseCaseProvider, utilityProvider, eventDbRepositoryProvider, vnsDbRepositoryProvider, rmaDbRepositoryProvider, appContextProvider);
  }

  public static SettingViewModel newInstance(AccountUseCase accountUseCase, Utility utility,
      EventDbRepository eventDbRepository, VNSDbRepository vnsDbRepository,
      RMADbRepository rmaDbRepository, Context appContext) {
    // Parameter order follows the SettingViewModel constructor; since all six types differ, a
    // mismatch shows up as a compile error rather than a silent swap.
    return new SettingViewModel(accountUseCase, utility, eventDbRepository, vnsDbRepository, rmaDbRepository, appContext);
  }
}
