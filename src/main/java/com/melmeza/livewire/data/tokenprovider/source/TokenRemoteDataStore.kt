/*
 * Fetches tokens from TokenRemote and sorts them by type: getBugToken runs the remote request,
 * caches any Ptt and bug tokens found in the returned list, then emits the bug token. The Ptt
 * token stays in a field until getPttToken reads and clears it, so it is only available after a
 * getBugToken call has completed, and only once per fetch. A response without a bug token fails
 * the Single, even if it held a Ptt token.
 */
package com.melmeza.livewire.data.tokenprovider.source

import com.melmeza.livewire.data.tokenprovider.models.BugTokenEntity
import com.melmeza.livewire.data.tokenprovider.models.PttTokenEntity
import com.melmeza.livewire.data.tokenprovider.models.TokenRequestEntity
import com.melmeza.livewire.data.tokenprovider.repository.TokenDataStore
import com.melmeza.livewire.data.tokenprovider.repository.TokenRemote

import io.reactivex.Completable
import io.reactivex.Single

class TokenRemoteDataStore (private val tokenRemote: TokenRemote) : TokenDataStore {

    private var bugTokenEntity : BugTokenEntity? = null
    private var pttTokenEntity : PttTokenEntity? = null

    override fun getBugToken(tokenRequestEntity: TokenRequestEntity): Single<BugTokenEntity> {
        return Single.create { emitter ->
            getTokensFromRemote(tokenRequestEntity)
                .subscribe(
                    {
                        if (bugTokenEntity != null) emitter.onSuccess(bugTokenEntity!!)
                        else emitter.onError(Exception("Unknown Networking Error"))
                    },
                    { emitter.onError(it) }
                )
        }
    }

    override fun getPttToken() : PttTokenEntity? {
        val temp = pttTokenEntity
        // Cleared after reading, so a second call returns null until another fetch supplies a Ptt
        // token.
        pttTokenEntity = null
        return temp
    }


    private fun getTokensFromRemote(tokenRequestEntity: TokenRequestEntity) : Completable {
        return Completable.create { emitter ->
            tokenRemote.getTokens(tokenRequestEntity)
                .subscribe(
                    {
                        var hasBugToken = false
                        for (entity in it){
                            // If the list holds several tokens of one type, the last one wins; a
                            // list without a Ptt token leaves any earlier unread one in place.
                            if (entity is PttTokenEntity) pttTokenEntity = entity
                            if (entity is BugTokenEntity) {
                                hasBugToken = true
                                bugTokenEntity = entity
                            }
                        }
                        if (hasBugToken) emitter.onComplete()
                        else emitter.onError(Exception("Bug Token was Null"))
                    },
                    { emitter.onError(it) }
                )
        }
    }

}
