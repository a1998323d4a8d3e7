package com.melmeza.livewire.remote.tokenprovider.mapper

import com.melmeza.livewire.data.tokenprovider.models.AccessTokenEntity
import com.melmeza.livewire.data.tokenprovider.models.BugTokenEntity
import com.melmeza.livewire.data.tokenprovider.models.PttTokenEntity
import com.melmeza.livewire.remote.tokenprovider.models.TokenResponseJson

class TokenResponseMapper {
    /**
     * The bug token always; the PTT token only when the transmitter has PTT enabled and sent it.
     */
    fun map(response: TokenResponseJson): List<AccessTokenEntity> {
        val tokens = mutableListOf<AccessTokenEntity>(
            BugTokenEntity(response.accessToken, response.roomName, response.uniqueId)
        )
        val pttPayload = response.pttPayload
        if (response.pttEnabled && pttPayload != null) {
            tokens.add(PttTokenEntity(pttPayload.pttAccessToken, pttPayload.pttRoomName))
        }
        return tokens
    }
}
