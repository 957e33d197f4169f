/*
 * Rebuilds each outgoing request with an Authorization header and passes that copy down the OkHttp
 * chain.
 */
package com.qualetra.qualetra.di.module.util

import javax.inject.Inject

import okhttp3.Credentials
import okhttp3.Interceptor
import okhttp3.Response

// Adds HTTP Basic credentials from the stored account preferences to every request.
class BasicAuthInterceptor @Inject constructor() : Interceptor {

    /**
     * Read through a getter on every access rather than stored once, so a changed login takes
     * effect on the next request without rebuilding the interceptor.
     */
    private val username: String
        get() = Prefs.getString("ACCT_USERNAME")

    private val password: String
        get() = Prefs.getString("ACCT_PASSWORD")

    override fun intercept(chain: Interceptor.Chain): Response {
        val credentials = Credentials.basic(username, password)
        // Requests are immutable, so a modified copy is built; header() replaces any existing
        // Authorization value rather than adding a second one.
        val newRequest = chain.request().newBuilder()
            .header("Authorization", credentials)
            .build()
        return chain.proceed(newRequest)
    }
}
