/*
 * Holds deleted swipe records listed under a VNSMagnetSwipe field.
 */
package com.qualetra.qualetra.repo.api.retrofit.vns.model.deleted

data class DeletedVNS(
    val VNSMagnetSwipe: List<VNSMagnetSwipe>
)
