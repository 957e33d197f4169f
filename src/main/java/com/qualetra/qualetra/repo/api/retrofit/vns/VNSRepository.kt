/*
 * Exposes the VNS fetch, deleted-list fetch, edit and delete as suspend calls returning Resource,
 * which keeps Retrofit types out of callers.
 */
package com.qualetra.qualetra.repo.api.retrofit.vns

import com.qualetra.qualetra.repo.api.retrofit.util.Resource
import com.qualetra.qualetra.repo.api.retrofit.vns.model.VNSResponse
import com.qualetra.qualetra.repo.api.retrofit.vns.model.deleted.DeletedVNS

interface VNSRepository {
    suspend fun getVNS(): Resource<VNSResponse>
    suspend fun deletedVNS(): Resource<DeletedVNS>
    suspend fun editVNS(editModel: VNSResponse): Resource<String>
    suspend fun deleteVNS(deletedModel: VNSResponse): Resource<String>
}
