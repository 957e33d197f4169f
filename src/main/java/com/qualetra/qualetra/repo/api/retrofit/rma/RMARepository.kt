/*
 * Exposes RMA network operations as suspend functions, each wrapping its outcome in a Resource so
 * callers get success or error values instead of Retrofit types.
 */
package com.qualetra.qualetra.repo.api.retrofit.rma

import com.qualetra.qualetra.repo.api.retrofit.events.model.rms.DeletedRMS
import com.qualetra.qualetra.repo.api.retrofit.rma.model.RMAResponseModel
import com.qualetra.qualetra.repo.api.retrofit.util.Resource

interface RMARepository {
    suspend fun getRMA(): Resource<RMAResponseModel>
    suspend fun deletedRMA(): Resource<DeletedRMS>
    suspend fun editRMA(editModel: RMAResponseModel): Resource<String>
    suspend fun deleteRMA(deletedModel: RMAResponseModel): Resource<String>
}
