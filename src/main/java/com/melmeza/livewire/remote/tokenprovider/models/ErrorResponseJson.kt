package com.melmeza.livewire.remote.tokenprovider.models

import com.google.gson.annotations.SerializedName

/**
 * Error body shape: a single string under the JSON key error.
 */
data class ErrorResponseJson(
        @SerializedName("error")
        val error: String
)
