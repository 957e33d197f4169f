/*
 * Builds the use cases by pairing a remote repository with, where one exists, a local database
 * repository, so callers get both sources through a single object.
 */
package com.qualetra.qualetra.di.module

import com.qualetra.qualetra.repo.api.retrofit.events.EventsRepository
import com.qualetra.qualetra.repo.api.retrofit.events.EventsUseCase
import com.qualetra.qualetra.repo.api.retrofit.rma.RMARepository
import com.qualetra.qualetra.repo.api.retrofit.rma.RMSUseCase
import com.qualetra.qualetra.repo.api.retrofit.upload.VideoUploadRepository
import com.qualetra.qualetra.repo.api.retrofit.upload.VideoUploadUseCase
import com.qualetra.qualetra.repo.api.retrofit.vns.VNSRepository
import com.qualetra.qualetra.repo.api.retrofit.vns.VNSUseCase
import com.qualetra.qualetra.repo.local.events.EventDbRepository
import com.qualetra.qualetra.repo.local.rescuemeds.RMADbRepository
import com.qualetra.qualetra.repo.local.vnsswipe.VNSDbRepository

import dagger.Module
import dagger.Provides

import javax.inject.Singleton

@Module
class UseCaseModule {
    /**
     * RMSUseCase receives the remote RMARepository and the local RMADbRepository, both singletons
     * from their own providers.
     */
    @Provides
    @Singleton
    fun providesRMSUseCase(
        rmaRepository: RMARepository,
        rmaDbRepository: RMADbRepository
    ) = RMSUseCase(rmaRepository, rmaDbRepository)

    /**
     * The EventsRepository comes from RepositoryModule, while EventDbRepository is built
     * elsewhere.
     */
    @Provides
    @Singleton
    fun providesEventUseCase(
        eventRepository: EventsRepository,
        eventDbRepository: EventDbRepository
    ) = EventsUseCase(eventRepository, eventDbRepository)

    /**
     * Combines the VNS API repository with the local VNS swipe repository.
     */
    fun providesVNSUseCase(
        vnsRepository: VNSRepository,
        vnsDbRepository: VNSDbRepository
    ) = VNSUseCase(vnsRepository, vnsDbRepository)

    /**
     * The video use case takes only the remote upload repository, with no local store.
     */
    fun providesVideoUseCase(
        videoUploadRepository: VideoUploadRepository,
    ) = VideoUploadUseCase(videoUploadRepository)

}
