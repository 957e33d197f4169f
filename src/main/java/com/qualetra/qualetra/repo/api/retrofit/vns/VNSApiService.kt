/*
 * Retrofit endpoints for VNS magnet-usage records: the two GETs return a Call for the caller to
 * execute, while edit and delete are suspend calls that send a whole VNSResponse as the body.
 */
package com.qualetra.qualetra.repo.api.retrofit.vns

import com.qualetra.qualetra.di.module.util.Prefs
import com.qualetra.qualetra.repo.api.retrofit.vns.model.VNSResponse
import com.qualetra.qualetra.repo.api.retrofit.vns.model.deleted.DeletedVNS
import retrofit2.Call
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.HTTP
import retrofit2.http.Query

interface VNSApiService {

    @GET("Resources/VNSMagnetUsage/MSAdmin.php/JSON/8tf40sH/")
    fun getVNS(@Query("Length") length:String= Prefs.getString("pref_months_to_sync", "6")): Call<VNSResponse>

    @GET("Resources/VNSMagnetUsage/DeletedMSAdmin.php/JSON/8tf40sH/")
    fun deletedVNS(): Call<DeletedVNS>

    @HTTP(method = "PUT", path ="Resources/VNSMagnetUsage/MSAdmin.php/JSON/8tf40sH/", hasBody = true)
    suspend fun editVNS(@Body editedList: VNSResponse): Response<String>

    @HTTP(method = "DELETE", path ="Resources/VNSMagnetUsage/MSAdmin.php/JSON/8tf40sH/", hasBody = true)
    suspend fun deleteVNS(@Body deleteList: VNSResponse): Response<String>

}
