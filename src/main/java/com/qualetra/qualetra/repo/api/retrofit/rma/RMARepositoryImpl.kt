/*
 * Implements RMARepository as an injected singleton over RMAApiService. Fetch, deleted-list and
 * edit pass their Call to handleApi, while delete turns its suspend Response into a Resource
 * itself.
 */
package com.qualetra.qualetra.repo.api.retrofit.rma

import com.qualetra.qualetra.repo.api.retrofit.events.model.rms.DeletedRMS
import com.qualetra.qualetra.repo.api.retrofit.rma.model.RMAResponseModel
import com.qualetra.qualetra.repo.api.retrofit.util.Resource
import com.qualetra.qualetra.repo.api.retrofit.util.handleApi
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class RMARepositoryImpl @Inject constructor(
    private val rmaApiService: RMAApiService,
) : RMARepository {

    override suspend fun getRMA(): Resource<RMAResponseModel> = handleApi {
        rmaApiService.getRMA()
    }

    override suspend fun deletedRMA(): Resource<DeletedRMS> = handleApi {
        rmaApiService.deletedRMA()
    }

    override suspend fun editRMA(editModel: RMAResponseModel): Resource<String> = handleApi {
        rmaApiService.editRMA(editModel)
    }

    override suspend fun deleteRMA(deletedModel: RMAResponseModel): Resource<String> {
        return try {
            val response = rmaApiService.deleteRMA(deletedModel)
            // A successful response with a null body becomes Success with an empty string, and a
            // failed one becomes Error with the error body text, or empty if there is none.
            if (response.isSuccessful) Resource.Success(response.body().orEmpty())
            else Resource.Error(response.errorBody()?.string().orEmpty())
        } catch (e: Exception) {
            Resource.Error(e.message.orEmpty())
        }
    }
}
