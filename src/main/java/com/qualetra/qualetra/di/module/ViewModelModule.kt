/*
 * Builds each screen's view model by calling its constructor with dependencies that Dagger
 * resolves from other bindings: network use cases, local database repositories, helper utilities
 * and the application Context. No provider method carries a scope annotation, so Dagger runs the
 * method again for every injection request and each consumer receives its own view-model instance.
 * Return types are inferred from the constructor calls, so the bound type is always the concrete
 * view-model class. Dagger matches parameters by type and qualifier, not by position, so parameter
 * order is free, but the arguments passed on must follow each constructor's own order.
 */
package com.qualetra.qualetra.di.module

import android.content.Context

import com.qualetra.qualetra.repo.api.retrofit.account.AccountUseCase
import com.qualetra.qualetra.repo.api.retrofit.events.EventsUseCase
import com.qualetra.qualetra.repo.api.retrofit.rma.RMSUseCase
import com.qualetra.qualetra.repo.api.retrofit.upload.VideoUploadUseCase
import com.qualetra.qualetra.repo.api.retrofit.vns.VNSUseCase
import com.qualetra.qualetra.repo.local.events.EventDbRepository
import com.qualetra.qualetra.repo.local.rescuemeds.RMADbRepository
import com.qualetra.qualetra.repo.local.vnsswipe.VNSDbRepository
import com.qualetra.qualetra.ui.screens.events.view_model.AddEditEventViewModel
import com.qualetra.qualetra.ui.screens.events.view_model.EventsViewModel
import com.qualetra.qualetra.ui.screens.login.LoginViewModel
import com.qualetra.qualetra.ui.screens.more.details.SettingViewModel
import com.qualetra.qualetra.ui.screens.more.rescue_meds.RescueMedsViewModel
import com.qualetra.qualetra.ui.screens.more.vns_swipes.VnsSwipesViewModel
import com.qualetra.qualetra.ui.screens.sync.SyncViewModel
import com.qualetra.qualetra.util.DateTimeConvertUtil
import com.qualetra.qualetra.util.Utility
import com.qualetra.qualetra.viewmodel.DashboardViewModel
import com.qualetra.qualetra.viewmodel.EventDetailsViewModel
import com.qualetra.qualetra.viewmodel.VideoViewModel

import dagger.Module
import dagger.Provides
import dagger.hilt.android.qualifiers.ApplicationContext

@Module
class ViewModelModule {
    @Provides
    fun providesRescueMedsViewModel(
        rmsUseCase: RMSUseCase,
        utility: Utility,
        @ApplicationContext appContext: Context,
        rmaDbRepository: RMADbRepository,
        eventDbRepository: EventDbRepository,
        dateTimeConvertUtil: DateTimeConvertUtil
    ) = RescueMedsViewModel(
        rmsUseCase,
        utility,
        appContext,
        rmaDbRepository,
        eventDbRepository,
        dateTimeConvertUtil
    )

    @Provides
    fun providesEventsViewModel(
        eventDbRepository: EventDbRepository,
        utility: Utility,
        @ApplicationContext appContext: Context,
        dateTimeConvertUtil: DateTimeConvertUtil
    ) = EventsViewModel(eventDbRepository, utility, appContext, dateTimeConvertUtil)

    /**
     * Despite the method name, the binding produced is SettingViewModel; a provider method's name
     * has no effect on which type Dagger binds or injects.
     */
    @Provides
    fun providesAccountViewModel(
        accountUseCase: AccountUseCase,
        utility: Utility,
        eventDbRepository: EventDbRepository,
        vnsDbRepository: VNSDbRepository,
        rmaDbRepository: RMADbRepository,
        @ApplicationContext appContext: Context,
    ) = SettingViewModel(
        accountUseCase,
        utility,
        eventDbRepository,
        vnsDbRepository,
        rmaDbRepository,
        appContext
    )

    @Provides
    fun providesLoginViewModel(
        accountUseCase: AccountUseCase,
        utility: Utility,
    ) = LoginViewModel(accountUseCase, utility)

    @Provides
    fun providesVnsSwipesViewModel(
        vnsDbRepository: VNSDbRepository,
        eventDbRepository: EventDbRepository,
        utility: Utility,
        dateTimeConvertUtil: DateTimeConvertUtil,
        @ApplicationContext appContext: Context,
        vnsUseCase: VNSUseCase,
    ) = VnsSwipesViewModel(
        vnsDbRepository,
        eventDbRepository,
        utility,
        dateTimeConvertUtil,
        appContext,
        vnsUseCase
    )

    /**
     * The parameters are declared in a different order from the constructor call: rmsUseCase comes
     * before vnsUseCase, and utility before videoUploadUseCase. Dagger does not care about this
     * order, but when editing, the call's arguments must stay in SyncViewModel's constructor
     * order.
     */
    @Provides
    fun providesSyncViewModel(
        eventsUseCase: EventsUseCase,
        rmsUseCase: RMSUseCase,
        vnsUseCase: VNSUseCase,
        accountUseCase: AccountUseCase,
        utility: Utility,
        videoUploadUseCase: VideoUploadUseCase,
        @ApplicationContext appContext: Context
    ) = SyncViewModel(
        eventsUseCase,
        vnsUseCase,
        rmsUseCase,
        accountUseCase,
        videoUploadUseCase,
        utility,
        appContext
    )

    /**
     * The add/edit screen gets the network events use case together with the local RMA and VNS
     * repositories, but not the local event repository.
     */
    @Provides
    fun providesAddEventViewModel(
        eventsUseCase: EventsUseCase,
        rmaDbRepository: RMADbRepository,
        vnsDbRepository: VNSDbRepository,
        dateTimeConvertUtil: DateTimeConvertUtil,
        utility: Utility,
        @ApplicationContext appContext: Context
    ) = AddEditEventViewModel(
        eventsUseCase,
        rmaDbRepository,
        vnsDbRepository,
        dateTimeConvertUtil,
        utility,
        appContext
    )

    /**
     * EventDetailsViewModel depends only on the local event repository, with no use case, utility
     * or Context.
     */
    @Provides
    fun providesEventsDetailsViewModel(
        eventDbRepository: EventDbRepository
    ) = EventDetailsViewModel(eventDbRepository)

    @Provides
    fun providesVideoViewModel(
        videoUploadUseCase: VideoUploadUseCase,
        eventDbRepository: EventDbRepository,
        utility: Utility
    ) = VideoViewModel(
        videoUploadUseCase,
        eventDbRepository,
        utility
    )

    /**
     * The dashboard is built purely from the three local repositories plus date conversion and has
     * no network use case, so its data comes from what is stored on the device.
     */
    @Provides
    fun providesDashboardViewModel(
        eventDbRepository: EventDbRepository,
        rmaDbRepository: RMADbRepository,
        vnsDbRepository: VNSDbRepository,
        dateTimeConvertUtil: DateTimeConvertUtil,
        @ApplicationContext appContext: Context
    ) = DashboardViewModel(
        eventDbRepository,
        rmaDbRepository,
        vnsDbRepository,
        dateTimeConvertUtil,
        appContext
    )

}
