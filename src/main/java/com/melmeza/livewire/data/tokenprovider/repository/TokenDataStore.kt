/*
 * Token access contract: the bug token arrives asynchronously as a Single, while the Ptt token is
 * read synchronously and may be null.
 */
package com.melmeza.livewire.data.tokenprovider.repository

import com.melmeza.livewire.data.tokenprovider.models.BugTokenEntity
import com.melmeza.livewire.data.tokenprovider.models.PttTokenEntity
import com.melmeza.livewire.data.tokenprovider.models.TokenRequestEntity

import io.reactivex.Single

interface TokenDataStore {
    fun getBugToken(tokenRequestEntity: TokenRequestEntity): Single<BugTokenEntity>
    fun getPttToken() : PttTokenEntity?
}
