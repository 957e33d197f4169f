/*
 * Implements VNSRepository as a singleton over the injected VNSApiService. Both reads pass their
 * Call to handleApi. Edit and delete await the suspend Response themselves and map it to
 * Resource.Success with the body, or to Resource.Error with the server's error text or the
 * exception message. A null body, error body or message becomes an empty string, so these two
 * methods never return null text.
 */
package com.qualetra.qualetra.repo.api.retrofit.vns

import android.util.Log
import com.qualetra.qualetra.repo.api.retrofit.util.Resource
import com.qualetra.qualetra.repo.api.retrofit.util.handleApi
import com.qualetra.qualetra.repo.api.retrofit.vns.model.VNSResponse
import com.qualetra.qualetra.repo.api.retrofit.vns.model.deleted.DeletedVNS
import javax.inject.Inject
import javax.inject.Singleton
import retrofit2.Response

@Singleton
class VNSRepositoryImpl @Inject constructor(
    private val vnsApiService: VNSApiService,
)  : VNSRepository {
    override suspend fun getVNS(): Resource<VNSResponse> {
        return handleApi { vnsApiService.getVNS() }
    }

    override suspend fun deletedVNS(): Resource<DeletedVNS> {
        return handleApi { vnsApiService.deletedVNS() }
    }

    override suspend fun editVNS(editModel: VNSResponse): Resource<String> {
        return try{
            val response: Response<String> =  vnsApiService.editVNS(editModel)
            if (response.isSuccessful){
                return Resource.Success(data = response.body() ?: "")
            } else {
                // string() consumes the error body, so it is read once here and the same text is
                // both logged and returned.
                val error = response.errorBody()?.string() ?: ""
                Log.e("editVNS", "Error: $error")
                Resource.Error(error)
            }
        } catch (e: Exception){
            Log.e("editVNS", "Exception: ${e.message}")
            Resource.Error(e.message ?: "")
        }
    }

    override suspend fun deleteVNS(deletedModel: VNSResponse): Resource<String> {
        return try{
            val response: Response<String> =  vnsApiService.deleteVNS(deletedModel)
            if (response.isSuccessful){
                return Resource.Success(data = response.body() ?: "")
            } else {
                // Uses the same mapping as editVNS, but failures are returned without being
                // logged.
                return Resource.Error(response.errorBody()?.string() ?: "")
            }
        } catch (e: Exception){
            Resource.Error(e.message ?: "")
        }
    }
}
