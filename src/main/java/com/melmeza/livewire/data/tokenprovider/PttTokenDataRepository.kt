package com.melmeza.livewire.data.tokenprovider

import com.melmeza.livewire.data.tokenprovider.mapper.PttTokenMapper
import com.melmeza.livewire.data.tokenprovider.source.TokenDataStoreFactory
import com.melmeza.livewire.features.pushToTalk.models.PttToken
import com.melmeza.livewire.features.pushToTalk.repository.PttTokenRepository

class PttTokenDataRepository(
    private val factory: TokenDataStoreFactory,
    private val pttTokenMapper: PttTokenMapper
) : PttTokenRepository {

    /**
     * Null when the last session start carried no PTT token, or it was already handed out.
     */
    override fun getPttToken(): PttToken? =
        factory.retrieveRemoteDataStore().getPttToken()?.let { pttTokenMapper.mapFromEntity(it) }
}
