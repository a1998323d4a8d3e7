package com.melmeza.livewire.remote.tokenprovider.models

import com.fasterxml.jackson.annotation.JsonProperty

data class PttPayloadJson(
        @get:JsonProperty("ptt_access_token")
        val pttAccessToken: String,
        @get:JsonProperty("ptt_room_name")
        val pttRoomName: String
)
