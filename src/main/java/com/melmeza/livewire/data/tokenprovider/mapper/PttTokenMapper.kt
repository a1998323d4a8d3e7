package com.melmeza.livewire.data.tokenprovider.mapper

import com.melmeza.livewire.data.Mapper
import com.melmeza.livewire.data.tokenprovider.models.PttTokenEntity
import com.melmeza.livewire.features.pushToTalk.models.PttToken

class PttTokenMapper : Mapper<PttTokenEntity, PttToken> {
    override fun mapFromEntity(type: PttTokenEntity): PttToken =
        PttToken(type.token, type.roomId)

    override fun mapToEntity(type: PttToken): PttTokenEntity =
        PttTokenEntity(type.token, type.roomId)
}
