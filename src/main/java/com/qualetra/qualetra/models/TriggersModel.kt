package com.qualetra.qualetra.models

import com.squareup.moshi.JsonClass

/**
 * Moshi generates this adapter at build time, so parsing needs no reflection.
 */
@JsonClass(generateAdapter = true)
class TriggersModel : ArrayList<TriggersModelItem>()
