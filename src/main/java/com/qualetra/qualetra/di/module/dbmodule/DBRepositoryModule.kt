/*
 * Builds the three local-database repositories, each wrapping exactly one DAO that Dagger resolves
 * from another binding. View models reach stored events, RescueMeds and VnsSwipe records through
 * these repositories. The methods are unscoped, so each injection gets a new repository over
 * whatever DAO instance Dagger supplies.
 */
package com.qualetra.qualetra.di.module.dbmodule

import com.qualetra.qualetra.repo.local.events.EventDbRepository
import com.qualetra.qualetra.repo.local.events.EventsDao
import com.qualetra.qualetra.repo.local.rescuemeds.RMADbRepository
import com.qualetra.qualetra.repo.local.rescuemeds.RescueMedsDao
import com.qualetra.qualetra.repo.local.vnsswipe.VNSDbRepository
import com.qualetra.qualetra.repo.local.vnsswipe.VnsSwipeDao

import dagger.Module
import dagger.Provides

@Module
class DBRepositoryModule {

    @Provides
    fun provideEventDBRepository(eventsDao: EventsDao): EventDbRepository {
        return EventDbRepository(eventsDao)
    }

    @Provides
    fun provideRescueMedsDBRepository(rescueMedsDao: RescueMedsDao): RMADbRepository {
        return RMADbRepository(rescueMedsDao)
    }

    @Provides
    fun provideVnsSwipeDBRepository(vnsSwipeDeo: VnsSwipeDao): VNSDbRepository {
        return VNSDbRepository(vnsSwipeDeo)
    }

}
