/*
 * Produces VideoUploadUseCase objects by taking a VideoUploadRepository from the injected provider
 * on every get call and passing it to the constructor.
 */
package com.qualetra.qualetra.repo.api.retrofit.upload;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class VideoUploadUseCase_Factory implements Factory<VideoUploadUseCase> {
  private final Provider<VideoUploadRepository> videoUploadRepositoryProvider;

  public VideoUploadUseCase_Factory(
      Provider<VideoUploadRepository> videoUploadRepositoryProvider) {
    this.videoUploadRepositoryProvider = videoUploadRepositoryProvider;
  }

  @Override
  public VideoUploadUseCase get() {
    // The provider is queried anew on each call.
    return newInstance(videoUploadRepositoryProvider.get());
  }

  /**
   * Only stores the provider; nothing is resolved until get is called.
   */
  public static VideoUploadUseCase_Factory create(
      Provider<VideoUploadRepository> videoUploadRepositoryProvider) {
    return new VideoUploadUseCase_Factory(videoUploadRepositoryProvider);
  }

  public static VideoUploadUseCase newInstance(VideoUploadRepository videoUploadRepository) {
    return new VideoUploadUseCase(videoUploadRepository);
  }
}
