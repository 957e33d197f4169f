/*
 * Supplies VideoViewModel instances to Dagger. The factory stores a ViewModelModule and providers
 * for the video upload use case, the event database repository and the utility. get() fetches
 * those three values in that order and forwards them to the module's providesVideoViewModel. The
 * static method of that name runs the same call and null check for callers that supply the values
 * directly.
 */
package com.qualetra.qualetra.di.module;

import com.qualetra.qualetra.repo.api.retrofit.upload.VideoUploadUseCase;
import com.qualetra.qualetra.repo.local.events.EventDbRepository;
import com.qualetra.qualetra.util.Utility;
import com.qualetra.qualetra.viewmodel.VideoViewModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Builds a new VideoViewModel through the held ViewModelModule on every get(); nothing is cached here.
 */
public final class ViewModelModule_ProvidesVideoViewModelFactory implements Factory<VideoViewModel> {
  /**
   * Module that builds the view model. It is only ever read, never reassigned.
   */
  private final ViewModelModule module;

  private final Provider<VideoUploadUseCase> videoUploadUseCaseProvider;

  /**
   * The only local repository this view model receives; it comes second in the argument list.
   */
  private final Provider<EventDbRepository> eventDbRepositoryProvider;

  private final Provider<Utility> utilityProvider;

  public ViewModelModule_ProvidesVideoViewModelFactory(ViewModelModule module,
      Provider<VideoUploadUseCase> videoUploadUseCaseProvider,
      Provider<EventDbRepository> eventDbRepositoryProvider,
      Provider<Utility> utilityProvider) {
    this.module = module;
    this.videoUploadUseCaseProvider = videoUploadUseCaseProvider;
    this.eventDbRepositoryProvider = eventDbRepositoryProvider;
    this.utilityProvider = utilityProvider;
  }

  @Override
  public VideoViewModel get() {
    // Three provider reads per call. Unless the providers are scoped, each view model gets its own
    // use case, repository and utility.
    return providesVideoViewModel(module, videoUploadUseCaseProvider.get(), eventDbRepositoryProvider.get(), utilityProvider.get());
  }

  /**
   * Static construction path that forwards its arguments unchanged.
   */
  public static ViewModelModule_ProvidesVideoViewModelFactory create(ViewModelModule module,
      Provider<VideoUploadUseCase> videoUploadUseCaseProvider,
      Provider<EventDbRepository> eventDbRepositoryProvider,
      Provider<Utility> utilityProvider) {
    return new ViewModelModule_ProvidesVideoViewModelFactory(module, videoUploadUseCaseProvider, eventDbRepositoryProvider, utilityProvider);
  }

  /**
   * Throws NullPointerException if the module's providesVideoViewModel returns null.
   */
  public static VideoViewModel providesVideoViewModel(ViewModelModule instance,
      VideoUploadUseCase videoUploadUseCase,
      EventDbRepository eventDbRepository,
      Utility utility) {
    // Static so that callers holding the three dependencies can skip the providers and still get
    // the null check.
    return Preconditions.checkNotNullFromProvides(instance.providesVideoViewModel(videoUploadUseCase, eventDbRepository, utility));
  }
}
