/*
 * Produces VideoUploadRepositoryImpl objects: each get call draws a VideoUploadApiService from the
 * stored provider and passes it to the constructor through newInstance.
 */
package com.qualetra.qualetra.repo.api.retrofit.upload;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class VideoUploadRepositoryImpl_Factory implements Factory<VideoUploadRepositoryImpl> {
  private final Provider<VideoUploadApiService> videoUploadApiServiceProvider;

  public VideoUploadRepositoryImpl_Factory(
      Provider<VideoUploadApiService> videoUploadApiServiceProvider) {
    this.videoUploadApiServiceProvider = videoUploadApiServiceProvider;
  }

  @Override
  public VideoUploadRepositoryImpl get() {
    // A new repository comes back on each call; whether the service is shared depends on the
    // provider's scope.
    return newInstance(videoUploadApiServiceProvider.get());
  }

  public static VideoUploadRepositoryImpl_Factory create(
      Provider<VideoUploadApiService> videoUploadApiServiceProvider) {
    return new VideoUploadRepositoryImpl_Factory(videoUploadApiServiceProvider);
  }

  /**
   * Static path for callers that already hold a service and need no provider.
   */
  public static VideoUploadRepositoryImpl newInstance(
      VideoUploadApiService videoUploadApiService) {
    return new VideoUploadRepositoryImpl(videoUploadApiService);
  }
}
