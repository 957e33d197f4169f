/*
 * Supplies BasicAuthInterceptor to Dagger, creating a fresh instance per request.
 */
package com.qualetra.qualetra.di.module.util

import dagger.Module
import dagger.Provides

@Module
class AuthInterceptorModule {
    @Provides
    fun bindAuthInterceptor(): BasicAuthInterceptor {
        return BasicAuthInterceptor()
    }
}
