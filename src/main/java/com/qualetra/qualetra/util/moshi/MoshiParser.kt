/*
 * Converts JSON to and from Kotlin objects through one shared Moshi instance with reflection-based
 * Kotlin adapters; decoding takes a caller-supplied Type, and encoding is an extension function
 * per model class.
 */
package com.qualetra.qualetra.util.moshi

import com.qualetra.qualetra.repo.api.retrofit.events.model.Events
import com.qualetra.qualetra.repo.api.retrofit.rma.model.RescueMedAdmin
import com.qualetra.qualetra.repo.api.retrofit.vns.model.VNSSwipes
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory

import java.lang.reflect.Type

import javax.inject.Singleton

@Singleton
object MoshiParser {

    private val moshi = Moshi.Builder()
        .add(KotlinJsonAdapterFactory())
        .build()

    /**
     * Yields null for a JSON null literal; malformed or mismatched JSON throws instead.
     */
    fun <T> fromJson(json: String, type: Type): T? {
        val adapter = moshi.adapter<T>(type)
        return adapter.fromJson(json)
    }

    /**
     * These are member extensions, so callers need MoshiParser in scope, e.g. with(MoshiParser).
     */
    fun RescueMedAdmin.toJson(): String {
        return moshi.adapter(RescueMedAdmin::class.java).toJson(this)
    }

    fun Events.toJson(): String {
        return moshi.adapter(Events::class.java).toJson(this)
    }

    fun VNSSwipes.toJson(): String {
        return moshi.adapter(VNSSwipes::class.java).toJson(this)
    }
}
