/*
 * Builds an AccountRepository from an AccountApiService: get asks accountApiServiceProvider for
 * the service, then providesAccountRepository passes it to
 * RepositoryModule.INSTANCE.providesAccountRepository and null-checks what comes back.
 */
package com.qualetra.qualetra.di.module;

import com.qualetra.qualetra.repo.api.retrofit.account.AccountApiService;
import com.qualetra.qualetra.repo.api.retrofit.account.AccountRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RepositoryModule_ProvidesAccountRepositoryFactory implements Factory<AccountRepository> {
  /**
   * Service supplier fixed at construction; its get runs once per get of this factory, so no
   * service is cached here and each repository may receive a different service object.
   */
  private final Provider<AccountApiService> accountApiServiceProvider;

  public RepositoryModule_ProvidesAccountRepositoryFactory(
      Provider<AccountApiService> accountApiServiceProvider) {
    this.accountApiServiceProvider = accountApiServiceProvider;
  }

  @Override
  public AccountRepository get() {
    return providesAccountRepository(accountApiServiceProvider.get());
  }

  public static RepositoryModule_ProvidesAccountRepositoryFactory create(
      Provider<AccountApiService> accountApiServiceProvider) {
    return new RepositoryModule_ProvidesAccountRepositoryFactory(accountApiServiceProvider);
  }

  public static AccountRepository providesAccountRepository(AccountApiService accountApiService) {
    return Preconditions.checkNotNullFromProvides(RepositoryModule.INSTANCE.providesAccountRepository(accountApiService));
  }
}
