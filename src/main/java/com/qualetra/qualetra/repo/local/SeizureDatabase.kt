/*
 * Defines the Room database that holds the Events, RescueMedAdmin and VNSSwipes tables. Room
 * generates its implementation and the DAO that each abstract accessor returns, and the
 * repositories receive those DAOs.
 */
package com.qualetra.qualetra.repo.local

import androidx.room.Database
import androidx.room.RoomDatabase
import com.qualetra.qualetra.repo.api.retrofit.events.model.Events
import com.qualetra.qualetra.repo.api.retrofit.rma.model.RescueMedAdmin
import com.qualetra.qualetra.repo.api.retrofit.vns.model.VNSSwipes
import com.qualetra.qualetra.repo.local.events.EventsDao
import com.qualetra.qualetra.repo.local.rescuemeds.RescueMedsDao
import com.qualetra.qualetra.repo.local.vnsswipe.VnsSwipeDao

/**
 * Changing any of these entities' schema needs a higher version and a migration, or Room fails
 * when it opens the database.
 */
@Database(entities = arrayOf(Events::class, RescueMedAdmin::class, VNSSwipes::class), version = 2)
abstract class SeizureDatabase : RoomDatabase() {
    abstract fun eventDeo() : EventsDao
    abstract fun rescueMedsDeo() : RescueMedsDao
    abstract fun vnsSwipe() : VnsSwipeDao

}
