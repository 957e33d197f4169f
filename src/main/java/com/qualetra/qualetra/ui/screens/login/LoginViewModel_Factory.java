/*
 * Builds LoginViewModel instances for Dagger from an AccountUseCase provider and a Utility
 * provider. The constructor only stores the providers; get() asks each one for a value at call
 * time and passes both to the static newInstance, which calls the view model constructor.
 */
package com.qualetra.qualetra.ui.screens.login;

import com.qualetra.qualetra.repo.api.retrofit.account.AccountUseCase;
import com.qualetra.qualetra.util.Utility;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class LoginViewModel_Factory implements Factory<LoginViewModel> {
  private final Provider<AccountUseCase> accountUseCaseProvider;

  private final Provider<Utility> utilityProvider;

  public LoginViewModel_Factory(Provider<AccountUseCase> accountUseCaseProvider,
      Provider<Utility> utilityProvider) {
    this.accountUseCaseProvider = accountUseCaseProvider;
    this.utilityProvider = utilityProvider;
  }

  @Override
  public LoginViewModel get() {
    // Providers are queried on every call, so whether two view models share an AccountUseCase
    // depends on that binding's scope.
    return newInstance(accountUseCaseProvider.get(), utilityProvider.get());
  }

  public static LoginViewModel_Factory create(Provider<AccountUseCase> accountUseCaseProvider,
      Provider<Utility> utilityProvider) {
    return new LoginViewModel_Factory(accountUseCaseProvider, utilityProvider);
  }

  public static LoginViewModel newInstance(AccountUseCase accountUseCase, Utility utility) {
    return new LoginViewModel(accountUseCase, utility);
  }
}
