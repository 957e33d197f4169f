/*
 * Creates RMADbRepository objects for Dagger from a RescueMedsDao provider. get resolves the DAO
 * from that provider at the time of the call and hands it to newInstance, which runs the
 * repository's one-argument constructor.
 */
package com.qualetra.qualetra.repo.local.rescuemeds;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RMADbRepository_Factory implements Factory<RMADbRepository> {
  private final Provider<RescueMedsDao> rescueMedAdminDeoProvider;

  public RMADbRepository_Factory(Provider<RescueMedsDao> rescueMedAdminDeoProvider) {
    this.rescueMedAdminDeoProvider = rescueMedAdminDeoProvider;
  }

  @Override
  public RMADbRepository get() {
    // Which DAO instance is returned is set by the provider's own scoping, not by this factory.
    return newInstance(rescueMedAdminDeoProvider.get());
  }

  public static RMADbRepository_Factory create(Provider<RescueMedsDao> rescueMedAdminDeoProvider) {
    return new RMADbRepository_Factory(rescueMedAdminDeoProvider);
  }

  public static RMADbRepository newInstance(RescueMedsDao rescueMedAdminDeo) {
    return new RMADbRepository(rescueMedAdminDeo);
  }
}
