package com.melmeza.livewire.remote.tokenprovider.models

import com.fasterxml.jackson.annotation.JsonProperty

/**
 * Only pttPayload is nullable; keys are snake_case through getter-targeted JsonProperty.
 */
data class TokenResponseJson(
        @get:JsonProperty("access_token")
        val accessToken: String,
        @get:JsonProperty("room_name")
        val roomName: String,
        @get:JsonProperty("ptt_enabled")
        val pttEnabled: Boolean,
        @get:JsonProperty("ptt_payload")
        val pttPayload: PttPayloadJson?,
        @get:JsonProperty("livewire_session_unique_id")
        val uniqueId: String
)
