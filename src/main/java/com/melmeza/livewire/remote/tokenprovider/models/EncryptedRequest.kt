package com.melmeza.livewire.remote.tokenprovider.models

import com.google.gson.annotations.SerializedName

/**
 * Request body with one string serialized under the JSON key mac.
 */
data class EncryptedRequest(
        @SerializedName("mac")
        val mac: String
)
