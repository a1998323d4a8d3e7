/*
 * Renames a token request's fields into the session-start request that TokenRemoteImpl sends:
 * bugPhoneNumber becomes virtualNumber, bugPin becomes sessionPin, and listenerName passes through
 * unchanged.
 */
package com.melmeza.livewire.remote.tokenprovider.mapper

import com.melmeza.livewire.data.tokenprovider.models.TokenRequestEntity
import com.melmeza.livewire.remote.session.SessionStartedRequest

class TokenRequestRemoteMapper {
    fun map(tokenRequest: TokenRequestEntity): SessionStartedRequest =
        SessionStartedRequest(
            virtualNumber = tokenRequest.bugPhoneNumber,
            sessionPin = tokenRequest.bugPin,
            listenerName = tokenRequest.listenerName
        )
}
