/*
 * Callback told whether a push-to-talk token fetch produced a token.
 */
package com.melmeza.livewire.features.pushToTalk

interface PttListener {
    fun onSuccess()
    fun onFailed()
}
