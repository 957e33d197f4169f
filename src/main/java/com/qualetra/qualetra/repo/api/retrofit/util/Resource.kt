/*
 * Result wrapper: Success holds data, Error holds a message and optional data, and Loading holds
 * optional data only.
 */
package com.qualetra.qualetra.repo.api.retrofit.util

sealed class Resource<T>(val data: T?, val message: String?) {
        class Success<T>(data: T) : Resource<T>(data, null)
        class Loading<T>(data: T? = null) : Resource<T>(data, null)
        class Error<T>(message: String, data: T? = null) : Resource<T>(data, message)
}
