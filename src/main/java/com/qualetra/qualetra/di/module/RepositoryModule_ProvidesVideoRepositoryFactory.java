/*
 * Builds a VideoUploadRepository from a VideoUploadApiService: get pulls the service from
 * videoUploadApiServiceProvider, and providesVideoRepository forwards it to
 * RepositoryModule.INSTANCE.providesVideoRepository, throwing NullPointerException if the module
 * yields null.
 */
package com.qualetra.qualetra.di.module;

import com.qualetra.qualetra.repo.api.retrofit.upload.VideoUploadApiService;
import com.qualetra.qualetra.repo.api.retrofit.upload.VideoUploadRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RepositoryModule_ProvidesVideoRepositoryFactory implements Factory<VideoUploadRepository> {
  /**
   * Held as a Provider so the service is obtained only when a repository is requested, and anew on
   * each request.
   */
  private final Provider<VideoUploadApiService> videoUploadApiServiceProvider;

  public RepositoryModule_ProvidesVideoRepositoryFactory(
      Provider<VideoUploadApiService> videoUploadApiServiceProvider) {
    this.videoUploadApiServiceProvider = videoUploadApiServiceProvider;
  }

  @Override
  public VideoUploadRepository get() {
    return providesVideoRepository(videoUploadApiServiceProvider.get());
  }

  public static RepositoryModule_ProvidesVideoRepositoryFactory create(
      Provider<VideoUploadApiService> videoUploadApiServiceProvider) {
    return new RepositoryModule_ProvidesVideoRepositoryFactory(videoUploadApiServiceProvider);
  }

  public static VideoUploadRepository providesVideoRepository(
      VideoUploadApiService videoUploadApiService) {
    return Preconditions.checkNotNullFromProvides(RepositoryModule.INSTANCE.providesVideoRepository(videoUploadApiService));
  }
}
