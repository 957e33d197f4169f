/*
 * Produces AccountRepositoryImpl objects by pulling an AccountApiService from the stored provider
 * and passing it to the constructor through newInstance, so each get call yields a new repository.
 */
package com.qualetra.qualetra.repo.api.retrofit.account;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AccountRepositoryImpl_Factory implements Factory<AccountRepositoryImpl> {
  private final Provider<AccountApiService> accountApiServiceProvider;

  public AccountRepositoryImpl_Factory(Provider<AccountApiService> accountApiServiceProvider) {
    this.accountApiServiceProvider = accountApiServiceProvider;
  }

  @Override
  public AccountRepositoryImpl get() {
    // The provider is asked on every call, so whether repositories share one service depends on
    // that provider's scope.
    return newInstance(accountApiServiceProvider.get());
  }

  public static AccountRepositoryImpl_Factory create(
      Provider<AccountApiService> accountApiServiceProvider) {
    return new AccountRepositoryImpl_Factory(accountApiServiceProvider);
  }

  public static AccountRepositoryImpl newInstance(AccountApiService accountApiService) {
    return new AccountRepositoryImpl(accountApiService);
  }
}
