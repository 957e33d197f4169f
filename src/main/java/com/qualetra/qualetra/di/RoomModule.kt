/*
 * Builds the single Room database with its version 1 to 2 migration and hands out its DAOs, so
 * every DAO shares one database instance.
 */
package com.qualetra.qualetra.di

import android.content.Context

import androidx.room.Room

import com.qualetra.qualetra.repo.local.MIGRATION_1_2
import com.qualetra.qualetra.repo.local.SeizureDatabase

import dagger.Module
import dagger.Provides
import dagger.hilt.android.qualifiers.ApplicationContext

import javax.inject.Singleton

@Module
object RoomModule {
    /**
     * Without MIGRATION_1_2 registered, opening an existing version-1 file at version 2 would fail
     * instead of upgrading it.
     */
    @Provides
    @Singleton
    fun provideYourDatabase(
        @ApplicationContext app: Context
    ) = Room.databaseBuilder(app, SeizureDatabase::class.java, "ST.db").addMigrations(MIGRATION_1_2)
        .build()

    /**
     * The DAO comes from the singleton database, so all its users share one connection pool.
     */
    @Provides
    @Singleton
    fun provideEventDao(db: SeizureDatabase) = db.eventDeo()

    @Provides
    @Singleton
    fun provideRescueMedsDao(db: SeizureDatabase) = db.rescueMedsDeo()

    @Provides
    @Singleton
    fun provideVnsSwipeDao(db: SeizureDatabase) = db.vnsSwipe()
}
