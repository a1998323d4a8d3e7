package com.melmeza.livewire.data.tokenprovider.mapper

import com.melmeza.livewire.data.Mapper
import com.melmeza.livewire.data.tokenprovider.models.TokenRequestEntity
import com.melmeza.livewire.features.tclient.models.TokenRequest

class TokenRequestMapper : Mapper<TokenRequestEntity, TokenRequest> {
    override fun mapFromEntity(type: TokenRequestEntity): TokenRequest =
        TokenRequest(type.bugPhoneNumber, type.listenerName, type.bugPin)

    override fun mapToEntity(type: TokenRequest): TokenRequestEntity =
        TokenRequestEntity(type.bugPhoneNumber, type.listenerName, type.bugPin)
}
