/*
 * Fills the rmsDBrepository field of an EditRescueMedsActivity. injectMembers reads the stored
 * provider and delegates to the static injectRmsDBrepository, which assigns the field directly, so
 * that field must stay non-private and reachable from this package.
 */
package com.qualetra.qualetra.ui.screens.more.rescue_meds;

import com.qualetra.qualetra.repo.local.rescuemeds.RMADbRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast",
    "deprecation",
    "nullness:initialization.field.uninitialized"
})
public final class EditRescueMedsActivity_MembersInjector implements MembersInjector<EditRescueMedsActivity> {
  private final Provider<RMADbRepository> rmsDBrepositoryProvider;

  public EditRescueMedsActivity_MembersInjector(
      Provider<RMADbRepository> rmsDBrepositoryProvider) {
    this.rmsDBrepositoryProvider = rmsDBrepositoryProvider;
  }

  public static MembersInjector<EditRescueMedsActivity> create(
      Provider<RMADbRepository> rmsDBrepositoryProvider) {
    return new EditRescueMedsActivity_MembersInjector(rmsDBrepositoryProvider);
  }

  @Override
  public void injectMembers(EditRescueMedsActivity instance) {
    // The provider is read on each injection and its result is assigned as is, without a null
    // check; injecting the same activity twice simply overwrites the field.
    injectRmsDBrepository(instance, rmsDBrepositoryProvider.get());
  }

  public static void injectRmsDBrepository(EditRescueMedsActivity instance,
      RMADbRepository rmsDBrepository) {
    instance.rmsDBrepository = rmsDBrepository;
  }
}
