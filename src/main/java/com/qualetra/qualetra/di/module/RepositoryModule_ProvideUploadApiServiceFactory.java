/*
 * Supplies a VideoUploadApiService from Retrofit: get pulls the client from retrofitProvider, and
 * provideUploadApiService forwards it to RepositoryModule.INSTANCE.provideUploadApiService,
 * turning a null return into a NullPointerException.
 */
package com.qualetra.qualetra.di.module;

import com.qualetra.qualetra.repo.api.retrofit.upload.VideoUploadApiService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class RepositoryModule_ProvideUploadApiServiceFactory implements Factory<VideoUploadApiService> {
  /**
   * Held as a Provider rather than a Retrofit so the client is obtained at the moment get runs,
   * not when the factory is created.
   */
  private final Provider<Retrofit> retrofitProvider;

  public RepositoryModule_ProvideUploadApiServiceFactory(Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public VideoUploadApiService get() {
    return provideUploadApiService(retrofitProvider.get());
  }

  public static RepositoryModule_ProvideUploadApiServiceFactory create(
      Provider<Retrofit> retrofitProvider) {
    return new RepositoryModule_ProvideUploadApiServiceFactory(retrofitProvider);
  }

  public static VideoUploadApiService provideUploadApiService(Retrofit retrofit) {
    return Preconditions.checkNotNullFromProvides(RepositoryModule.INSTANCE.provideUploadApiService(retrofit));
  }
}
