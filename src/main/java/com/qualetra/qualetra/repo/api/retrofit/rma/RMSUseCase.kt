/*
 * Keeps rescue medication administration records in step between the remote API and the local
 * database. Fetched records are inserted locally, and locally added, edited or deleted rows are
 * each sent in one request. Deletions reported by the server remove local rows by GUID. Failed
 * remote calls are ignored when fetching, but the upload methods return them to the caller.
 */
package com.qualetra.qualetra.repo.api.retrofit.rma

import android.util.Log
import com.qualetra.qualetra.repo.api.retrofit.rma.model.RMAResponseModel
import com.qualetra.qualetra.repo.api.retrofit.rma.model.RescueMedAdmin
import com.qualetra.qualetra.repo.api.retrofit.util.Resource
import com.qualetra.qualetra.repo.local.rescuemeds.RMADbRepository
import javax.inject.Inject

class RMSUseCase @Inject constructor(
    private val rmaRepository: RMARepository,
    private val rmaDbRepository: RMADbRepository
) {

    var rmaeditcount: String = ""
    /**
     * Set by uploadDeleteRescuemeds to the number of deleted rows it found, for example "3".
     */
    var rmadeletecount: String = ""

    /**
     * Only a Success with a non-null rescueMedAdmin list is written; any other result leaves the
     * database unchanged.
     */
    suspend fun  fetchRMSSaveInDB(){
        val result = rmaRepository.getRMA()
        when (result) {
            is Resource.Success -> {
                result.data?.rescueMedAdmin?.let { rmaDbRepository.insertAll(it) }

            }
            else -> {

            }
        }
        Log.d("SeizureTracker1", "fetchRMSSaveInDB: ")

    }

    suspend fun getAllRMS(): List<RescueMedAdmin> {

        return  rmaDbRepository.getAllRescueMeds()
    }

    suspend fun saveRescueMedsinDB(rescueMedAdmin: RescueMedAdmin):Long{
        return rmaDbRepository.insert(rescueMedAdmin)
    }

    suspend fun updateRescueMedsinDB(rescueMedAdmin: RescueMedAdmin):Int{
        return rmaDbRepository.update(rescueMedAdmin)
    }
    /**
     * Removes the same rows that getAllDeletedRMA reports, which is the set uploadDeleteRescuemeds
     * sends.
     */
    suspend fun deleteRescueMeds() {
        val list = rmaDbRepository.getAllDeletedRMA()
        rmaDbRepository.deleteList(list)
    }

    suspend fun updateAddEditToNone(){
        rmaDbRepository.updateAddEditToNone()
    }

    suspend fun getRMSDbRepo(): RMADbRepository {
        return rmaDbRepository
    }

    /**
     * Skips the network call and returns Success("") when nothing is added or edited; otherwise
     * returns the API result, failures included.
     */
    suspend fun uploadEditedRescuemeds(): Resource<String> {
        var result: Resource<String> = Resource.Success("")
        val rmaCountToUpload = rmaDbRepository.getAllAddedAndEdited()
        if(rmaCountToUpload.isEmpty()) return result
        result = rmaRepository.editRMA(RMAResponseModel(rmaCountToUpload))
        return result
    }

    suspend fun uploadDeleteRescuemeds(): Resource<String> {
        var result: Resource<String> = Resource.Success("")
        val rmaDeleteToUpload = rmaDbRepository.getAllDeletedRMA()
         // Recorded before the empty check, so it reads "0" when nothing is pending.
         rmadeletecount  =rmaDeleteToUpload.size.toString()
        if(rmaDeleteToUpload.isEmpty()) {


            Log.d("uploadDeleteEvents"," count  = "+ rmaDeleteToUpload.size +" ")
        } else {

            result = rmaRepository.deleteRMA(RMAResponseModel(rmaDeleteToUpload))
        }
        Log.d("uploadDeleteEvents"," response  = "+ result.data +" ")

        return result
    }

    /**
     * Deletes each GUID in the server's deleted list locally; a failed call or null list does
     * nothing.
     */
    suspend fun  deletedRMS(){
        val result = rmaRepository.deletedRMA()
        when (result) {
            is Resource.Success -> {

                result.data?.let { data ->
                    data.deletedRescueMedAdmin?.let { delList ->
                        delList.onEach { deleted ->
                            rmaDbRepository.deleteByGuid(deleted.GUID)
                        }

                    }

                }

            }
            else -> {

            }
        }

    }
}
