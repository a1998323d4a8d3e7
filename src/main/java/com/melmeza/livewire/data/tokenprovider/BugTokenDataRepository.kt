/*
 * Fetches a bug token for the feature layer. The TokenRequest is mapped to its data entity and
 * sent to the remote store from TokenDataStoreFactory, and the returned BugTokenEntity is mapped
 * back to a BugToken. Work starts only when the caller subscribes to the Single. A failure reaches
 * the subscriber as an error signal, not a thrown exception.
 */
package com.melmeza.livewire.data.tokenprovider

import com.melmeza.livewire.data.tokenprovider.mapper.BugTokenMapper
import com.melmeza.livewire.data.tokenprovider.mapper.NetworkExceptionMapper
import com.melmeza.livewire.data.tokenprovider.mapper.TokenRequestMapper
import com.melmeza.livewire.data.tokenprovider.models.NetworkExceptionEntity
import com.melmeza.livewire.data.tokenprovider.source.TokenDataStoreFactory
import com.melmeza.livewire.features.tclient.models.BugToken
import com.melmeza.livewire.features.tclient.models.TokenRequest
import com.melmeza.livewire.features.tclient.repository.BugTokenRepository
import io.reactivex.Single

/**
 * The three mappers translate requests, tokens and network errors between the data and feature
 * layers; the factory supplies the store each call uses.
 */
class BugTokenDataRepository(
    private val factory: TokenDataStoreFactory,
    private val tokenRequestMapper: TokenRequestMapper,
    private val bugTokenMapper: BugTokenMapper,
    private val networkExceptionMapper: NetworkExceptionMapper
) : BugTokenRepository {

    /**
     * Typed network failures of the data layer are handed on as their feature-layer types; any
     * other error passes through unchanged.
     */
    override fun getBugToken(tokenRequest: TokenRequest): Single<BugToken> =
        factory.retrieveRemoteDataStore()
            .getBugToken(tokenRequestMapper.mapToEntity(tokenRequest))
            .map { bugTokenMapper.mapFromEntity(it) }
            .onErrorResumeNext { error: Throwable ->
                Single.error(
                    if (error is NetworkExceptionEntity) networkExceptionMapper.mapFromEntity(error)
                    else error
                )
            }
}
