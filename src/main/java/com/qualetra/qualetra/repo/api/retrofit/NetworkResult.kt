/*
 * Network call outcome: success with data, HTTP error code and message, or a thrown exception.
 */
package com.qualetra.qualetra.repo.api.retrofit

sealed class NetworkResult<T> {
    class Success<T : Any>(val data: T) : NetworkResult<T>()
    class Error<T>(val code: Int, val message: String?) : NetworkResult<T>()
    class Exception<T>(val e: Throwable) : NetworkResult<T>()
}
