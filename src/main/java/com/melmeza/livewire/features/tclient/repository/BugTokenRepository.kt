/*
 * Contract for turning a TokenRequest into a BugToken, delivered as an RxJava Single that emits
 * one value or an error.
 */
package com.melmeza.livewire.features.tclient.repository

import com.melmeza.livewire.features.tclient.models.BugToken
import com.melmeza.livewire.features.tclient.models.TokenRequest
import io.reactivex.Single

interface BugTokenRepository {
    fun getBugToken(tokenRequest: TokenRequest): Single<BugToken>
}
