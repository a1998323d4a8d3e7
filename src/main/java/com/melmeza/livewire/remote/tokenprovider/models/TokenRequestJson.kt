package com.melmeza.livewire.remote.tokenprovider.models

import com.melmeza.livewire.app.LiveWireAppHlpr
import com.melmeza.clibrary.models.json.CLibraryBaseJson
import com.google.gson.annotations.SerializedName
import java.util.Calendar

/**
 * Base fields are fixed at construction: the current device state and the wall-clock time in
 * milliseconds.
 */
data class TokenRequestJson(
        @SerializedName("bugPhoneNumber")
        val bugPhoneNumber: String,

        @SerializedName("listenerName")
        val listenerName: String,

        @SerializedName("bugPin")
        val bugPin: String
) : CLibraryBaseJson(
        LiveWireAppHlpr.getInstance().deviceState.toInt(),
        Calendar.getInstance().timeInMillis
)
