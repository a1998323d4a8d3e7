package com.melmeza.livewire.remote.tokenprovider

import com.melmeza.livewire.data.session.SessionRemoteDataSource
import com.melmeza.livewire.data.tokenprovider.models.AccessTokenEntity
import com.melmeza.livewire.data.tokenprovider.models.TokenRequestEntity
import com.melmeza.livewire.data.tokenprovider.repository.TokenRemote
import com.melmeza.livewire.remote.tokenprovider.mapper.TokenRequestRemoteMapper
import com.melmeza.livewire.remote.tokenprovider.mapper.TokenResponseMapper
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers

/**
 * Starts the session with the server; its answer carries the tokens.
 */
class TokenRemoteImpl(
    private val sessionRemote: SessionRemoteDataSource,
    private val tokenRequestMapper: TokenRequestRemoteMapper,
    private val tokenResponseMapper: TokenResponseMapper
) : TokenRemote {

    /**
     * A Left fails the Single with its LiveWireException.
     */
    override fun getTokens(tokenRequest: TokenRequestEntity): Single<List<AccessTokenEntity>> =
        Single.fromCallable { sessionRemote.startSession(tokenRequestMapper.map(tokenRequest)) }
            .subscribeOn(Schedulers.io())
            .flatMap { result ->
                result.fold(
                    { Single.error<List<AccessTokenEntity>>(it) },
                    { Single.just(tokenResponseMapper.map(it)) }
                )
            }
}
