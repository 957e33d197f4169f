/*
 * Supplies RMSUseCase objects to a Dagger object graph. The component gives this factory a
 * UseCaseModule and providers for the remote RMARepository and the local RMADbRepository. Each
 * get() takes one value from each provider and passes both to the module's providesRMSUseCase. The
 * static providesRMSUseCase makes the same call for callers that already hold both repositories,
 * so both paths share one null check.
 */
package com.qualetra.qualetra.di.module;

import com.qualetra.qualetra.repo.api.retrofit.rma.RMARepository;
import com.qualetra.qualetra.repo.api.retrofit.rma.RMSUseCase;
import com.qualetra.qualetra.repo.local.rescuemeds.RMADbRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Builds RMSUseCase from the remote and the local repository through the held UseCaseModule instance.
 */
public final class UseCaseModule_ProvidesRMSUseCaseFactory implements Factory<RMSUseCase> {
  /**
   * Receiver of every providesRMSUseCase call made through get(). It is stored without a check, so
   * a null module only fails once get() runs.
   */
  private final UseCaseModule module;

  private final Provider<RMARepository> rmaRepositoryProvider;

  private final Provider<RMADbRepository> rmaDbRepositoryProvider;

  public UseCaseModule_ProvidesRMSUseCaseFactory(UseCaseModule module,
      Provider<RMARepository> rmaRepositoryProvider,
      Provider<RMADbRepository> rmaDbRepositoryProvider) {
    this.module = module;
    this.rmaRepositoryProvider = rmaRepositoryProvider;
    this.rmaDbRepositoryProvider = rmaDbRepositoryProvider;
  }

  @Override
  public RMSUseCase get() {
    // Java evaluates arguments left to right, so the remote repository provider is asked before
    // the local one on every call.
    return providesRMSUseCase(module, rmaRepositoryProvider.get(), rmaDbRepositoryProvider.get());
  }

  public static UseCaseModule_ProvidesRMSUseCaseFactory create(UseCaseModule module,
      Provider<RMARepository> rmaRepositoryProvider,
      Provider<RMADbRepository> rmaDbRepositoryProvider) {
    return new UseCaseModule_ProvidesRMSUseCaseFactory(module, rmaRepositoryProvider, rmaDbRepositoryProvider);
  }

  /**
   * Throws NullPointerException if the module's providesRMSUseCase returns null.
   */
  public static RMSUseCase providesRMSUseCase(UseCaseModule instance,
      RMARepository rmaRepository,
      RMADbRepository rmaDbRepository) {
    // Calls the module on the instance argument, not on a stored field, which is why this method
    // can be static.
    return Preconditions.checkNotNullFromProvides(instance.providesRMSUseCase(rmaRepository, rmaDbRepository));
  }
}
