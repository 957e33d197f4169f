/*
 * Supplies an AccountApiService from a Retrofit client: get resolves Retrofit through
 * retrofitProvider, and provideAccountApiService asks RepositoryModule.INSTANCE to turn it into
 * the service, throwing NullPointerException if the module returns null.
 */
package com.qualetra.qualetra.di.module;

import com.qualetra.qualetra.repo.api.retrofit.account.AccountApiService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class RepositoryModule_ProvideAccountApiServiceFactory implements Factory<AccountApiService> {
  private final Provider<Retrofit> retrofitProvider;

  public RepositoryModule_ProvideAccountApiServiceFactory(Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public AccountApiService get() {
    // Retrofit is looked up on each call and no service is kept here, so repeated calls repeat the
    // module work.
    return provideAccountApiService(retrofitProvider.get());
  }

  public static RepositoryModule_ProvideAccountApiServiceFactory create(
      Provider<Retrofit> retrofitProvider) {
    return new RepositoryModule_ProvideAccountApiServiceFactory(retrofitProvider);
  }

  public static AccountApiService provideAccountApiService(Retrofit retrofit) {
    return Preconditions.checkNotNullFromProvides(RepositoryModule.INSTANCE.provideAccountApiService(retrofit));
  }
}
