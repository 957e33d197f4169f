/*
 * Turns a Retrofit client into an EventsApiService: get obtains Retrofit from retrofitProvider,
 * and the static provideEventApiService delegates to RepositoryModule.INSTANCE and null-checks the
 * result.
 */
package com.qualetra.qualetra.di.module;

import com.qualetra.qualetra.repo.api.retrofit.events.EventsApiService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class RepositoryModule_ProvideEventApiServiceFactory implements Factory<EventsApiService> {
  private final Provider<Retrofit> retrofitProvider;

  public RepositoryModule_ProvideEventApiServiceFactory(Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public EventsApiService get() {
    return provideEventApiService(retrofitProvider.get());
  }

  public static RepositoryModule_ProvideEventApiServiceFactory create(
      Provider<Retrofit> retrofitProvider) {
    return new RepositoryModule_ProvideEventApiServiceFactory(retrofitProvider);
  }

  /**
   * Static entry point usable without a factory; both it and get end in the same module call and
   * the same non-null check.
   */
  public static EventsApiService provideEventApiService(Retrofit retrofit) {
    return Preconditions.checkNotNullFromProvides(RepositoryModule.INSTANCE.provideEventApiService(retrofit));
  }
}
