/*
 * Produces AccountUseCase objects: each get call takes an AccountRepository from the injected
 * provider and passes it to the constructor through newInstance.
 */
package com.qualetra.qualetra.repo.api.retrofit.account;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AccountUseCase_Factory implements Factory<AccountUseCase> {
  private final Provider<AccountRepository> accountRepositoryProvider;

  public AccountUseCase_Factory(Provider<AccountRepository> accountRepositoryProvider) {
    this.accountRepositoryProvider = accountRepositoryProvider;
  }

  @Override
  public AccountUseCase get() {
    return newInstance(accountRepositoryProvider.get());
  }

  public static AccountUseCase_Factory create(
      Provider<AccountRepository> accountRepositoryProvider) {
    return new AccountUseCase_Factory(accountRepositoryProvider);
  }

  /**
   * This static path lets code that already holds a repository build the use case without any
   * provider.
   */
  public static AccountUseCase newInstance(AccountRepository accountRepository) {
    return new AccountUseCase(accountRepository);
  }
}
