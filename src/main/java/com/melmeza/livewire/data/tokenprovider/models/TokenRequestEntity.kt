/*
 * Request data passed unchanged from getBugToken to TokenRemote.getTokens for one fetch.
 */
package com.melmeza.livewire.data.tokenprovider.models

data class TokenRequestEntity (
    val bugPhoneNumber : String,
    val listenerName : String,
    val bugPin : String
)
