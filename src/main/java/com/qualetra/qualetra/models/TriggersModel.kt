package com.qualetra.qualetra.models

import com.squareup.moshi.JsonClass

/**
 * A JSON array, which Moshi's generated adapters cannot read into a list subclass, so none is
 * generated; callers parse it with Gson.
 */
@JsonClass(generateAdapter = false)
class TriggersModel : ArrayList<TriggersModelItem>()
