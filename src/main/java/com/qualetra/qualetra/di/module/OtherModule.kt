/*
 * Supplies the app-wide UserStore, built from the application context so its DataStore outlives
 * any Activity.
 */
package com.qualetra.qualetra.di.module

import android.content.Context

import com.qualetra.qualetra.data_store.UserStore

import dagger.Module
import dagger.Provides
import dagger.hilt.android.qualifiers.ApplicationContext

import javax.inject.Singleton

@Module
class OtherModule {
    @Provides
    @Singleton
    fun provides(@ApplicationContext appContext: Context) = UserStore(appContext)
}
