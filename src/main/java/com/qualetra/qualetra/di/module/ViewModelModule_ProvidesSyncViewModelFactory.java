/*
 * Supplies SyncViewModel instances to Dagger through ViewModelModule.providesSyncViewModel. This
 * factory has the most dependencies of these factories: five use cases (events, RMS, VNS, account
 * and video upload), the utility and the application Context. Each get() asks all seven providers
 * for a value in constructor order and hands the results to the module. The static
 * providesSyncViewModel makes the same call directly for callers that already hold the values.
 */
package com.qualetra.qualetra.di.module;

import android.content.Context;

import com.qualetra.qualetra.repo.api.retrofit.account.AccountUseCase;
import com.qualetra.qualetra.repo.api.retrofit.events.EventsUseCase;
import com.qualetra.qualetra.repo.api.retrofit.rma.RMSUseCase;
import com.qualetra.qualetra.repo.api.retrofit.upload.VideoUploadUseCase;
import com.qualetra.qualetra.repo.api.retrofit.vns.VNSUseCase;
import com.qualetra.qualetra.ui.screens.sync.SyncViewModel;
import com.qualetra.qualetra.util.Utility;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Builds a new SyncViewModel through the held ViewModelModule on every get(); nothing is cached here.
 */
public final class ViewModelModule_ProvidesSyncViewModelFactory implements Factory<SyncViewModel> {
  private final ViewModelModule module;

  /**
   * First of the five use-case providers. Their order here must match the module method's
   * parameters.
   */
  private final Provider<EventsUseCase> eventsUseCaseProvider;

  private final Provider<RMSUseCase> rmsUseCaseProvider;

  private final Provider<VNSUseCase> vnsUseCaseProvider;

  private final Provider<AccountUseCase> accountUseCaseProvider;

  /**
   * The utility sits between the account and video upload use cases in the argument list.
   */
  private final Provider<Utility> utilityProvider;

  private final Provider<VideoUploadUseCase> videoUploadUseCaseProvider;

  /**
   * Read last, after all five use cases and the utility.
   */
  private final Provider<Context> appContextProvider;

  public ViewModelModule_ProvidesSyncViewModelFactory(ViewModelModule module,
      Provider<EventsUseCase> eventsUseCaseProvider,
      Provider<RMSUseCase> rmsUseCaseProvider,
      Provider<VNSUseCase> vnsUseCaseProvider,
      Provider<AccountUseCase> accountUseCaseProvider,
      Provider<Utility> utilityProvider,
      Provider<VideoUploadUseCase> videoUploadUseCaseProvider,
      Provider<Context> appContextProvider) {
    this.module = module;
    this.eventsUseCaseProvider = eventsUseCaseProvider;
    this.rmsUseCaseProvider = rmsUseCaseProvider;
    this.vnsUseCaseProvider = vnsUseCaseProvider;
    this.accountUseCaseProvider = accountUseCaseProvider;
    this.utilityProvider = utilityProvider;
    this.videoUploadUseCaseProvider = videoUploadUseCaseProvider;
    this.appContextProvider = appContextProvider;
  }

  @Override
  public SyncViewModel get() {
    // Eight arguments: the module, then seven provider values fetched left to right. Building one
    // SyncViewModel triggers all seven providers, and with them whatever those providers need to
    // build.
    return providesSyncViewModel(module, eventsUseCaseProvider.get(), rmsUseCaseProvider.get(), vnsUseCaseProvider.get(), accountUseCaseProvider.get(), utilityProvider.get(), videoUploadUseCaseProvider.get(), appContextProvider.get());
  }

  /**
   * Static entry point that forwards its arguments to the constructor with no checks or caching.
   */
  public static ViewModelModule_ProvidesSyncViewModelFactory create(ViewModelModule module,
      Provider<EventsUseCase> eventsUseCaseProvider,
      Provider<RMSUseCase> rmsUseCaseProvider,
      Provider<VNSUseCase> vnsUseCaseProvider,
      Provider<AccountUseCase> accountUseCaseProvider,
      Provider<Utility> utilityProvider,
      Provider<VideoUploadUseCase> videoUploadUseCaseProvider,
      Provider<Context> appContextProvider) {
    return new ViewModelModule_ProvidesSyncViewModelFactory(module, eventsUseCaseProvider, rmsUseCaseProvider, vnsUseCaseProvider, accountUseCaseProvider, utilityProvider, videoUploadUseCaseProvider, appContextProvider);
  }

  /**
   * Throws NullPointerException if the module's providesSyncViewModel returns null.
   */
  public static SyncViewModel providesSyncViewModel(ViewModelModule instance,
      EventsUseCase eventsUseCase,
      RMSUseCase rmsUseCase,
      VNSUseCase vnsUseCase,
      AccountUseCase accountUseCase,
      Utility utility,
      VideoUploadUseCase videoUploadUseCase,
      Context appContext) {
    // Runs the module method on the instance argument and returns its result unless it is null.
    return Preconditions.checkNotNullFromProvides(instance.providesSyncViewModel(eventsUseCase, rmsUseCase, vnsUseCase, accountUseCase, utility, videoUploadUseCase, appContext));
  }
}
