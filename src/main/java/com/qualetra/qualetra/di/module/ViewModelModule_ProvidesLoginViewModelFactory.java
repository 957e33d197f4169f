/*
 * Supplies LoginViewModel instances to Dagger. The factory holds a ViewModelModule and providers
 * for the account use case and the utility. get() fetches both values and passes them to the
 * module's providesLoginViewModel, and the static method of that name runs the same call with
 * values the caller supplies.
 */
package com.qualetra.qualetra.di.module;

import com.qualetra.qualetra.repo.api.retrofit.account.AccountUseCase;
import com.qualetra.qualetra.ui.screens.login.LoginViewModel;
import com.qualetra.qualetra.util.Utility;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Builds a new LoginViewModel through the held ViewModelModule on every get(); nothing is cached here.
 */
public final class ViewModelModule_ProvidesLoginViewModelFactory implements Factory<LoginViewModel> {
  /**
   * Module that builds the view model. The factory stores it without a check, so a null module
   * only fails when get() runs.
   */
  private final ViewModelModule module;

  private final Provider<AccountUseCase> accountUseCaseProvider;

  private final Provider<Utility> utilityProvider;

  public ViewModelModule_ProvidesLoginViewModelFactory(ViewModelModule module,
      Provider<AccountUseCase> accountUseCaseProvider,
      Provider<Utility> utilityProvider) {
    this.module = module;
    this.accountUseCaseProvider = accountUseCaseProvider;
    this.utilityProvider = utilityProvider;
  }

  @Override
  public LoginViewModel get() {
    // Fetches the account use case first, then the utility, on every call.
    return providesLoginViewModel(module, accountUseCaseProvider.get(), utilityProvider.get());
  }

  /**
   * Static entry point that passes the module and both providers to the constructor unchanged.
   */
  public static ViewModelModule_ProvidesLoginViewModelFactory create(ViewModelModule module,
      Provider<AccountUseCase> accountUseCaseProvider,
      Provider<Utility> utilityProvider) {
    return new ViewModelModule_ProvidesLoginViewModelFactory(module, accountUseCaseProvider, utilityProvider);
  }

  /**
   * Throws NullPointerException if the module's providesLoginViewModel returns null.
   */
  public static LoginViewModel providesLoginViewModel(ViewModelModule instance,
      AccountUseCase accountUseCase,
      Utility utility) {
    // Callers that already hold the account use case and the utility can build the view model here
    // without providers.
    return Preconditions.checkNotNullFromProvides(instance.providesLoginViewModel(accountUseCase, utility));
  }
}
