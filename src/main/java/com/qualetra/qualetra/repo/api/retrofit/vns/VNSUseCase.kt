/*
 * Keeps a local swipe store in step with a remote VNS service. fetchVNSSaveInDB pulls swipes from
 * VNSRepository into VNSDbRepository. The upload methods read locally flagged added/edited or
 * deleted rows, send them as one VNSResponse batch and record the batch size in the public count
 * fields. deletedVNS removes local rows by the GUIDs the server reports as deleted.
 */
package com.qualetra.qualetra.repo.api.retrofit.vns

import android.util.Log

import com.qualetra.qualetra.repo.api.retrofit.util.Resource
import com.qualetra.qualetra.repo.api.retrofit.vns.model.VNSResponse
import com.qualetra.qualetra.repo.api.retrofit.vns.model.VNSSwipes
import com.qualetra.qualetra.repo.local.vnsswipe.VNSDbRepository

import javax.inject.Inject

class VNSUseCase @Inject constructor(
    private val vnsRepository: VNSRepository,
    private val vnsDbRepository: VNSDbRepository
) {
    suspend fun fetchVNSSaveInDB() {
        val data = vnsRepository.getVNS()
        // Any non-success Resource leaves the database untouched, and so does a null body or a
        // null VNSMagnetSwipe list.
        if (data is Resource.Success) {
            data.data?.VNSMagnetSwipe?.let {
                vnsDbRepository.insertAll(it)
            }
        }
    }

    suspend fun getAllVNS(): List<VNSSwipes> {
        return vnsDbRepository.getAllVnsSwipes()
    }

    suspend fun saveVNSSwipesinDB(vnsMagnetSwipe: VNSSwipes): Long {
        return vnsDbRepository.insert(vnsMagnetSwipe)
    }

    suspend fun getVnsDbRepository(): VNSDbRepository {
        return vnsDbRepository
    }

    suspend fun updateVNSSwipesinDB(vnsMagnetSwipe: VNSSwipes): Int {
        return vnsDbRepository.update(vnsMagnetSwipe)
    }

    suspend fun deleteVNSSwipes() {
        // Deletes the same set that uploadDeleteVns reads from getAllDeleted, read again at call
        // time.
        vnsDbRepository.deleteList(
            vnsDbRepository.getAllDeleted()
        )
    }

    suspend fun updateAddEditToNone() {
         vnsDbRepository.updateAddEditToNone()
    }

    suspend fun uploadEditedVNSSwipes(): Resource<String> {
        // Starts as Success with an empty string, so an empty batch reports success without a
        // network call.
        var editResponse: Resource<String> = Resource.Success("")
        val data = vnsDbRepository.getAllAddedAndEdited()
        // Stored as text, so 3 pending rows gives "3"; it is set even when nothing is sent, giving
        // "0".
        vnsEditcount = data.size.toString()
        Log.d("uploadEditedEvents", " count = "+data.size +" ")
        Log.d("uploadEditedEvents", " data = "+data +" ")
        if (data.size != 0) {
            val vnsData = VNSResponse(data)
            editResponse = vnsRepository.editVNS(vnsData)
        }
        Log.d("uploadEditedEvents", " response data = "+editResponse.data +" ")
        Log.d("uploadEditedEvents", " response message = "+editResponse.message +" ")
        return editResponse
    }

    /**
     * These hold the batch sizes from the latest upload calls and stay empty until the first call.
     */
    var vnsEditcount = ""
    var vnsDeletecount = ""
    suspend fun uploadDeleteVns(): Resource<String> {
        var deleteResponse: Resource<String> = Resource.Success("")
        val data = vnsDbRepository.getAllDeleted()
        vnsDeletecount = data.size.toString()
        Log.d("uploadDeleteEvents", " count  = "+data.size +" ")
        if (data.size != 0) {
            val vnsData = VNSResponse(data)
            deleteResponse = vnsRepository.deleteVNS(vnsData)
        }
        Log.d("uploadDeleteEvents", " response  = "+deleteResponse.data +" ")
        return deleteResponse
    }

    // Removes from the local database every swipe the server reports as deleted.
    suspend fun deletedVNS() {
        // Non-success results are ignored, so local rows stay until a later successful call.
        when(val deletedVNS = vnsRepository.deletedVNS()) {
           is Resource.Success ->  {
                deletedVNS.data?.VNSMagnetSwipe?.let { it ->
                    for (deletedSwipe in it) {
                        vnsDbRepository.deleteByGuid(deletedSwipe.GUID)
                    }
                }

           }
            else -> {
               // ignore
           }
        }
        return
    }

}
