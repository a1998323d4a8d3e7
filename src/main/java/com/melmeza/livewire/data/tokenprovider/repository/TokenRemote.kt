/*
 * Source of all tokens for one request, emitted together as one list of AccessTokenEntity subtypes
 * in a Single.
 */
package com.melmeza.livewire.data.tokenprovider.repository

import com.melmeza.livewire.data.tokenprovider.models.AccessTokenEntity
import com.melmeza.livewire.data.tokenprovider.models.TokenRequestEntity

import io.reactivex.Single

interface TokenRemote {
    fun getTokens(tokenRequest: TokenRequestEntity) : Single<List<AccessTokenEntity>>
}
