/*
 * Runs a Retrofit call synchronously and maps the outcome to a Resource: a successful response
 * with a body becomes Success, and anything else becomes Error.
 */
@file:JvmName("ResourceKt")

package com.qualetra.qualetra.repo.api.retrofit.util

import retrofit2.Call
import retrofit2.HttpException

suspend fun <T> handleApi(execute: suspend () -> Call<T>): Resource<T> {
        Resource.Loading<Any>("Loading")
        return try {
            // execute blocks the current thread until the response arrives.
            val call = execute().execute()
            val body = call.body()
            if (call.isSuccessful && body != null) {
                Resource.Success(body)
            } else {
                Resource.Error(call.message(), call.body())

            }
        } catch (e: HttpException) {
            Resource.Error(e.message()!!, null)
        } catch (e: Throwable) {
            Resource.Error("", null)
        }
    }
