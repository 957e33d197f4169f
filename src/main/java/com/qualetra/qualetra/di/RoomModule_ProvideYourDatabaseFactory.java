/*
 * Provides the SeizureDatabase: get reads a Context from appProvider, and provideYourDatabase
 * forwards it to RoomModule.INSTANCE.provideYourDatabase, returning the result after a non-null
 * check.
 */
package com.qualetra.qualetra.di;

import android.content.Context;

import com.qualetra.qualetra.repo.local.SeizureDatabase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RoomModule_ProvideYourDatabaseFactory implements Factory<SeizureDatabase> {
  private final Provider<Context> appProvider;

  public RoomModule_ProvideYourDatabaseFactory(Provider<Context> appProvider) {
    this.appProvider = appProvider;
  }

  @Override
  public SeizureDatabase get() {
    // No database is cached here; each call asks the module again, so whether one database is
    // reused is decided outside this class.
    return provideYourDatabase(appProvider.get());
  }

  public static RoomModule_ProvideYourDatabaseFactory create(Provider<Context> appProvider) {
    return new RoomModule_ProvideYourDatabaseFactory(appProvider);
  }

  public static SeizureDatabase provideYourDatabase(Context app) {
    return Preconditions.checkNotNullFromProvides(RoomModule.INSTANCE.provideYourDatabase(app));
  }
}
