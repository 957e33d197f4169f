/*
 * Assembles the Retrofit instance behind the API services: an OkHttp client with body logging,
 * fixed timeouts and a basic-auth interceptor, plus scalar and lenient Gson converters.
 */
package com.qualetra.qualetra.di.module

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.qualetra.qualetra.data_store.UserStore
import com.qualetra.qualetra.di.module.util.BasicAuthInterceptor

import dagger.Module
import dagger.Provides

import java.util.concurrent.TimeUnit

import javax.inject.Inject
import javax.inject.Singleton

import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor

import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.converter.scalars.ScalarsConverterFactory

@Module
class NetworkModule @Inject constructor() {

    /**
     * The Retrofit Gson converter uses this instance, not the one returned by providesGson.
     */
    private var gson: Gson = GsonBuilder().setLenient().create()

     @Provides
    fun providesRetrofit(
        userStore: UserStore,
        basicAuthInterceptor: BasicAuthInterceptor
    ): Retrofit {



        // BODY logs the headers and full bodies of every request and response.
        val interceptor = HttpLoggingInterceptor()
        interceptor.level = HttpLoggingInterceptor.Level.BODY
        val client = OkHttpClient.Builder()
            .run {
                // Application interceptors run in the order added, so the logger sees the request
                // before basicAuthInterceptor changes it and does not log headers it adds.
                addInterceptor(interceptor)
                connectTimeout(30, TimeUnit.SECONDS)
                readTimeout(20, TimeUnit.SECONDS)
                writeTimeout(25, TimeUnit.SECONDS)
                addInterceptor(basicAuthInterceptor)
                build()
            }
        // Retrofit tries converters in order: the scalars factory takes String and primitive
        // bodies raw, and Gson, which accepts any type, must come after it.
        val builder = Retrofit.Builder().addConverterFactory(ScalarsConverterFactory.create())
            .addConverterFactory(GsonConverterFactory.create(gson))
            .client(client)
            .baseUrl(System.getProperty("qualetra.baseUrl", "https://api.health-log.example/V5/")!!).build()
        return builder
    }

    @Provides
    @Singleton
    fun providesGson(): Gson {
        return GsonBuilder().setLenient().create()
    }

}
