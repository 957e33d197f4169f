/*
 * Wraps the list of VNSSwipes records returned under a VNSMagnetSwipe field.
 */
package com.qualetra.qualetra.repo.api.retrofit.vns.model

data class VNSResponse(
    val VNSMagnetSwipe:List<VNSSwipes>
)
