/*
 * Creates RescueMedsViewModel instances for Dagger from six providers: an RMSUseCase, a Utility,
 * an application Context, two local database repositories and a DateTimeConvertUtil. The
 * constructor only stores the providers; get() resolves all six at call time and passes them to
 * the static newInstance, which invokes the view model constructor. The static create() wraps a
 * set of providers in a new factory for the graph to hold.
 */
package com.qualetra.qualetra.ui.screens.more.rescue_meds;

import android.content.Context;

import com.qualetra.qualetra.repo.api.retrofit.rma.RMSUseCase;
import com.qualetra.qualetra.repo.local.events.EventDbRepository;
import com.qualetra.qualetra.repo.local.rescuemeds.RMADbRepository;
import com.qualetra.qualetra.util.DateTimeConvertUtil;
import com.qualetra.qualetra.util.Utility;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class RescueMedsViewModel_Factory implements Factory<RescueMedsViewModel> {
  private final Provider<RMSUseCase> rmsUseCaseProvider;

  private final Provider<Utility> utilityProvider;

  private final Provider<Context> appContextProvider;

  private final Provider<RMADbRepository> rmaDbRepositoryProvider;

  private final Provider<EventDbRepository> eventDbRepositoryProvider;

  private final Provider<DateTimeConvertUtil> dateTimeConvertUtilProvider;

  public RescueMedsViewModel_Factory(Provider<RMSUseCase> rmsUseCaseProvider,
      Provider<Utility> utilityProvider, Provider<Context> appContextProvider,
      Provider<RMADbRepository> rmaDbRepositoryProvider,
      Provider<EventDbRepository> eventDbRepositoryProvider,
      Provider<DateTimeConvertUtil> dateTimeConvertUtilProvider) {
    this.rmsUseCaseProvider = rmsUseCaseProvider;
    this.utilityProvider = utilityProvider;
    this.appContextProvider = appContextProvider;
    this.rmaDbRepositoryProvider = rmaDbRepositoryProvider;
    this.eventDbRepositoryProvider = eventDbRepositoryProvider;
    this.dateTimeConvertUtilProvider = dateTimeConvertUtilProvider;
  }

  @Override
  public RescueMedsViewModel get() {
    // All six providers are resolved on every call, left to right, so a provider that throws
    // aborts creation before the view model exists; whether repositories are shared across view
    // models depends on their bindings' scope.
    return newInstance(rmsUseCaseProvider.get(), utilityProvider.get(), appContextProvider.get(), rmaDbRepositoryProvider.get(), eventDbRepositoryProvider.get(), dateTimeConvertUtilProvider.get());
  }

  public static RescueMedsViewModel_Factory create(Provider<RMSUseCase> rmsUseCaseProvider,
      Provider<Utility> utilityProvider, Provider<Context> appContextProvider,
      Provider<RMADbRepository> rmaDbRepositoryProvider,
      Provider<EventDbRepository> eventDbRepositoryProvider,
      Provider<DateTimeConvertUtil> dateTimeConvertUtilProvider) {
    return new RescueMedsViewModel_Factory(rmsUseCaseProvider, utilityProvider, appContextProvider, rmaDbRepositoryProvider, eventDbRepositoryProvider, dateTimeConvertUtilProvider);
  }

  public static RescueMedsViewModel newInstance(RMSUseCase rmsUseCase, Utility utility,
      Context appContext, RMADbRepository rmaDbRepository, EventDbRepository eventDbRepository,
      DateTimeConvertUtil dateTimeConvertUtil) {
    // Argument order follows the RescueMedsViewModel constructor; the six types all differ, so a
    // mismatch fails to compile instead of swapping values.
    return new RescueMedsViewModel(rmsUseCase, utility, appContext, rmaDbRepository, eventDbRepository, dateTimeConvertUtil);
  }
}
