/*
 * Supplies RescueMedsViewModel instances to Dagger through
 * ViewModelModule.providesRescueMedsViewModel. The factory keeps the module and six providers: the
 * RMS use case, the utility, the application Context, the RMA and event database repositories, and
 * the date-time utility. get() takes one value from each provider in that order and forwards them.
 * RMSUseCase is the type that UseCaseModule_ProvidesRMSUseCaseFactory supplies. If the component
 * connects that factory to this provider, each get() here can in turn query both of its repository
 * providers.
 */
package com.qualetra.qualetra.di.module;

import android.content.Context;

import com.qualetra.qualetra.repo.api.retrofit.rma.RMSUseCase;
import com.qualetra.qualetra.repo.local.events.EventDbRepository;
import com.qualetra.qualetra.repo.local.rescuemeds.RMADbRepository;
import com.qualetra.qualetra.ui.screens.more.rescue_meds.RescueMedsViewModel;
import com.qualetra.qualetra.util.DateTimeConvertUtil;
import com.qualetra.qualetra.util.Utility;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Builds a new RescueMedsViewModel through the held ViewModelModule on every get(); nothing is cached here.
 */
public final class ViewModelModule_ProvidesRescueMedsViewModelFactory implements Factory<RescueMedsViewModel> {
  private final ViewModelModule module;

  /**
   * First value fetched in get(). With an unscoped binding, a new use case is built for every view
   * model.
   */
  private final Provider<RMSUseCase> rmsUseCaseProvider;

  private final Provider<Utility> utilityProvider;

  private final Provider<Context> appContextProvider;

  /**
   * Local RMA repository, fetched after the Context and before the event repository.
   */
  private final Provider<RMADbRepository> rmaDbRepositoryProvider;

  private final Provider<EventDbRepository> eventDbRepositoryProvider;

  private final Provider<DateTimeConvertUtil> dateTimeConvertUtilProvider;

  public ViewModelModule_ProvidesRescueMedsViewModelFactory(ViewModelModule module,
      Provider<RMSUseCase> rmsUseCaseProvider,
      Provider<Utility> utilityProvider,
      Provider<Context> appContextProvider,
      Provider<RMADbRepository> rmaDbRepositoryProvider,
      Provider<EventDbRepository> eventDbRepositoryProvider,
      Provider<DateTimeConvertUtil> dateTimeConvertUtilProvider) {
    this.module = module;
    this.rmsUseCaseProvider = rmsUseCaseProvider;
    this.utilityProvider = utilityProvider;
    this.appContextProvider = appContextProvider;
    this.rmaDbRepositoryProvider = rmaDbRepositoryProvider;
    this.eventDbRepositoryProvider = eventDbRepositoryProvider;
    this.dateTimeConvertUtilProvider = dateTimeConvertUtilProvider;
  }

  @Override
  public RescueMedsViewModel get() {
    // Six providers are read left to right. A failure in any of them stops construction before the
    // module method is called.
    return providesRescueMedsViewModel(module, rmsUseCaseProvider.get(), utilityProvider.get(), appContextProvider.get(), rmaDbRepositoryProvider.get(), eventDbRepositoryProvider.get(), dateTimeConvertUtilProvider.get());
  }

  /**
   * Static factory method that only wraps the constructor, keeping the same seven-argument order.
   */
  public static ViewModelModule_ProvidesRescueMedsViewModelFactory create(ViewModelModule module,
      Provider<RMSUseCase> rmsUseCaseProvider,
      Provider<Utility> utilityProvider,
      Provider<Context> appContextProvider,
      Provider<RMADbRepository> rmaDbRepositoryProvider,
      Provider<EventDbRepository> eventDbRepositoryProvider,
      Provider<DateTimeConvertUtil> dateTimeConvertUtilProvider) {
    return new ViewModelModule_ProvidesRescueMedsViewModelFactory(module, rmsUseCaseProvider, utilityProvider, appContextProvider, rmaDbRepositoryProvider, eventDbRepositoryProvider, dateTimeConvertUtilProvider);
  }

  /**
   * Throws NullPointerException if the module's providesRescueMedsViewModel returns null.
   */
  public static RescueMedsViewModel providesRescueMedsViewModel(ViewModelModule instance,
      RMSUseCase rmsUseCase,
      Utility utility,
      Context appContext,
      RMADbRepository rmaDbRepository,
      EventDbRepository eventDbRepository,
      DateTimeConvertUtil dateTimeConvertUtil) {
    // Static so that the module call and null check can be reused without a factory instance. The
    // parameter order must match the module method.
    return Preconditions.checkNotNullFromProvides(instance.providesRescueMedsViewModel(rmsUseCase, utility, appContext, rmaDbRepository, eventDbRepository, dateTimeConvertUtil));
  }
}
