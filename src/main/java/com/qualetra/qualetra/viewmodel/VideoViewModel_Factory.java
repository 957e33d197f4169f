/*
 * Builds VideoViewModel objects for Dagger from providers of the upload use case, the event
 * repository and Utility. The providers are stored once; every get() resolves all three, in that
 * order, and passes them to newInstance(), which invokes the view model's constructor. Callers
 * that already hold the dependencies can use newInstance() directly.
 */
package com.qualetra.qualetra.viewmodel;

import com.qualetra.qualetra.repo.api.retrofit.upload.VideoUploadUseCase;
import com.qualetra.qualetra.repo.local.events.EventDbRepository;
import com.qualetra.qualetra.util.Utility;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class VideoViewModel_Factory implements Factory<VideoViewModel> {
  private final Provider<VideoUploadUseCase> videoUploadUseCaseProvider;

  private final Provider<EventDbRepository> eventDbRepositoryProvider;

  private final Provider<Utility> utilityProvider;

  public VideoViewModel_Factory(Provider<VideoUploadUseCase> videoUploadUseCaseProvider,
      Provider<EventDbRepository> eventDbRepositoryProvider, Provider<Utility> utilityProvider) {
    this.videoUploadUseCaseProvider = videoUploadUseCaseProvider;
    this.eventDbRepositoryProvider = eventDbRepositoryProvider;
    this.utilityProvider = utilityProvider;
  }

  @Override
  public VideoViewModel get() {
    // Providers are consulted afresh on every call, so each view model receives whatever each
    // provider returns at that moment.
    return newInstance(videoUploadUseCaseProvider.get(), eventDbRepositoryProvider.get(), utilityProvider.get());
  }

  public static VideoViewModel_Factory create(
      Provider<VideoUploadUseCase> videoUploadUseCaseProvider,
      Provider<EventDbRepository> eventDbRepositoryProvider, Provider<Utility> utilityProvider) {
    return new VideoViewModel_Factory(videoUploadUseCaseProvider, eventDbRepositoryProvider, utilityProvider);
  }

  public static VideoViewModel newInstance(VideoUploadUseCase videoUploadUseCase,
      EventDbRepository eventDbRepository, Utility utility) {
    return new VideoViewModel(videoUploadUseCase, eventDbRepository, utility);
  }
}
