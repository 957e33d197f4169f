/*
 * Builds SyncViewModel instances for Dagger from seven providers: five use cases, Utility and the
 * application Context. The constructor only stores the providers. Each get() resolves all seven in
 * turn and hands the values to newInstance, which calls the SyncViewModel constructor. The static
 * create method builds the factory itself, and newInstance builds a view model from dependencies
 * that are already resolved.
 */
package com.qualetra.qualetra.ui.screens.sync;

import android.content.Context;

import com.qualetra.qualetra.repo.api.retrofit.account.AccountUseCase;
import com.qualetra.qualetra.repo.api.retrofit.events.EventsUseCase;
import com.qualetra.qualetra.repo.api.retrofit.rma.RMSUseCase;
import com.qualetra.qualetra.repo.api.retrofit.upload.VideoUploadUseCase;
import com.qualetra.qualetra.repo.api.retrofit.vns.VNSUseCase;
import com.qualetra.qualetra.util.Utility;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SyncViewModel_Factory implements Factory<SyncViewModel> {
  /**
   * Providers are held rather than values, so no use case is created until a view model is
   * requested.
   */
  private final Provider<EventsUseCase> eventsUseCaseProvider;

  private final Provider<VNSUseCase> vnsUseCaseProvider;

  private final Provider<RMSUseCase> rmsUseCaseProvider;

  private final Provider<AccountUseCase> accountUseCaseProvider;

  private final Provider<VideoUploadUseCase> videoUploadUseCaseProvider;

  private final Provider<Utility> utilityProvider;

  private final Provider<Context> appContextProvider;

  /**
   * Stores the providers without calling any of them. A provider that would fail therefore fails
   * on get(), not here.
   */
  public SyncViewModel_Factory(Provider<EventsUseCase> eventsUseCaseProvider,
      Provider<VNSUseCase> vnsUseCaseProvider, Provider<RMSUseCase> rmsUseCaseProvider,
      Provider<AccountUseCase> accountUseCaseProvider,
      Provider<VideoUploadUseCase> videoUploadUseCaseProvider, Provider<Utility> utilityProvider,
      Provider<Context> appContextProvider) {
    this.eventsUseCaseProvider = eventsUseCaseProvider;
    this.vnsUseCaseProvider = vnsUseCaseProvider;
    this.rmsUseCaseProvider = rmsUseCaseProvider;
    this.accountUseCaseProvider = accountUseCaseProvider;
    this.videoUploadUseCaseProvider = videoUploadUseCaseProvider;
    this.utilityProvider = utilityProvider;
    this.appContextProvider = appContextProvider;
  }

  @Override
  public SyncViewModel get() {
    // Every call re-queries all seven providers in the constructor's order. Any sharing of use
    // cases between view models comes from the providers' scoping, not from this factory.
    return newInstance(eventsUseCaseProvider.get(), vnsUseCaseProvider.get(), rmsUseCaseProvider.get(), accountUseCaseProvider.get(), videoUploadUseCaseProvider.get(), utilityProvider.get(), appContextProvider.get());
  }

  public static SyncViewModel_Factory create(Provider<EventsUseCase> eventsUseCaseProvider,
      Provider<VNSUseCase> vnsUseCaseProvider, Provider<RMSUseCase> rmsUseCaseProvider,
      Provider<AccountUseCase> accountUseCaseProvider,
      Provider<VideoUploadUseCase> videoUploadUseCaseProvider, Provider<Utility> utilityProvider,
      Provider<Context> appContextProvider) {
    // Only wraps the providers. It performs no lookup until get() is called on the result.
    return new SyncViewModel_Factory(eventsUseCaseProvider, vnsUseCaseProvider, rmsUseCaseProvider, accountUseCaseProvider, videoUploadUseCaseProvider, utilityProvider, appContextProvider);
  }

  public static SyncViewModel newInstance(EventsUseCase eventsUseCase, VNSUseCase vnsUseCase,
      RMSUseCase rmsUseCase, AccountUseCase accountUseCase, VideoUploadUseCase videoUploadUseCase,
      Utility utility, Context appContext) {
    // The argument order must match SyncViewModel's constructor: events, VNS, RMS, account, video
    // upload, Utility, Context. Reordering that constructor requires the same change here and in
    // get().
    return new SyncViewModel(eventsUseCase, vnsUseCase, rmsUseCase, accountUseCase, videoUploadUseCase, utility, appContext);
  }
}
