/*
 * Turns the shared Retrofit into one API service per backend area and wraps each service in its
 * repository implementation. Each service is created from the same Retrofit, so all share its
 * OkHttp client, interceptors, timeouts, converters and base URL. Each provider is @Singleton, so
 * a repository and its service are built once per component and reused by every consumer,
 * including the use cases in UseCaseModule.
 */
package com.qualetra.qualetra.di.module

import com.qualetra.qualetra.repo.api.retrofit.account.AccountApiService
import com.qualetra.qualetra.repo.api.retrofit.account.AccountRepository
import com.qualetra.qualetra.repo.api.retrofit.account.AccountRepositoryImpl
import com.qualetra.qualetra.repo.api.retrofit.events.EventsApiService
import com.qualetra.qualetra.repo.api.retrofit.events.EventsRepository
import com.qualetra.qualetra.repo.api.retrofit.events.EventsRepositoryImpl
import com.qualetra.qualetra.repo.api.retrofit.rma.RMAApiService
import com.qualetra.qualetra.repo.api.retrofit.rma.RMARepository
import com.qualetra.qualetra.repo.api.retrofit.rma.RMARepositoryImpl
import com.qualetra.qualetra.repo.api.retrofit.upload.VideoUploadApiService
import com.qualetra.qualetra.repo.api.retrofit.upload.VideoUploadRepository
import com.qualetra.qualetra.repo.api.retrofit.upload.VideoUploadRepositoryImpl
import com.qualetra.qualetra.repo.api.retrofit.vns.VNSApiService
import com.qualetra.qualetra.repo.api.retrofit.vns.VNSRepository
import com.qualetra.qualetra.repo.api.retrofit.vns.VNSRepositoryImpl

import dagger.Module
import dagger.Provides

import javax.inject.Singleton

import retrofit2.Retrofit

@Module
object RepositoryModule {

    /**
     * retrofit.create returns a generated proxy whose methods turn the interface's annotations
     * into HTTP calls.
     */
    @Provides
    @Singleton
    fun provideRMAApiService(
        retrofit: Retrofit
    ): RMAApiService = retrofit.create(RMAApiService::class.java)

    @Provides
    @Singleton
    fun provideVNSApiService(
        retrofit: Retrofit
    ): VNSApiService = retrofit.create(VNSApiService::class.java)

    /**
     * The repository receives the singleton RMAApiService, so it never builds its own HTTP stack.
     */
    @Provides
    @Singleton
    fun providesRMARepository(
        rmaRepository: RMAApiService
    ): RMARepository {
        return RMARepositoryImpl(rmaRepository)
    }


    /**
     * The events service relies on the same converters, so its String responses pass through the
     * scalars converter before Gson.
     */
    @Provides
    @Singleton
    fun provideEventApiService(
        retrofit: Retrofit
    ): EventsApiService = retrofit.create(EventsApiService::class.java)

    @Provides
    @Singleton
    fun providesEventsRepository(
        eventsApiService: EventsApiService
    ): EventsRepository {
        return EventsRepositoryImpl(eventsApiService)
    }


    @Provides
    @Singleton
    fun provideAccountApiService(
        retrofit: Retrofit
    ): AccountApiService = retrofit.create(AccountApiService::class.java)

    /**
     * The parameter is an AccountApiService despite its name.
     */
    @Provides
    @Singleton
    fun providesAccountRepository(
        eventRepository: AccountApiService
    ): AccountRepository {
        return AccountRepositoryImpl(eventRepository)
    }


    @Provides
    @Singleton
    fun provideVNSRepository(
        vnsApiService: VNSApiService
    ): VNSRepository {
        return VNSRepositoryImpl(vnsApiService)
    }

    /**
     * Uploads share the client's 25 second write timeout, which bounds each write of the request
     * body.
     */
    @Provides
    @Singleton
    fun provideUploadApiService(
        retrofit: Retrofit
    ): VideoUploadApiService = retrofit.create(VideoUploadApiService::class.java)

    /**
     * Wraps the upload service so callers depend on VideoUploadRepository, not on Retrofit.
     */
    @Provides
    @Singleton
    fun providesVideoRepository(
        videoUploadApiService: VideoUploadApiService
    ): VideoUploadRepository {
        return VideoUploadRepositoryImpl(videoUploadApiService)
    }
}
