/*
 * Caches a push-to-talk token taken from the repository and reports each lookup's outcome to one
 * registered listener.
 */
package com.melmeza.livewire.features.pushToTalk.delegates

import com.melmeza.livewire.features.pushToTalk.PttListener
import com.melmeza.livewire.features.pushToTalk.models.PttToken
import com.melmeza.livewire.features.pushToTalk.repository.PttTokenRepository

class ObtainPttTokenDelegate(val tokenRepository: PttTokenRepository)
{

    private var token : PttToken? = null
    private var listener: PttListener? = null

    fun addListener(pttListener: PttListener) {
        this.listener = pttListener
    }

    fun getPttToken() : PttToken? {

        // The repository is queried only while nothing is cached, so a failed fetch is retried on
        // the next call and a success is reused afterwards.
        if(token == null) {
            token = tokenRepository.getPttToken()
        }


        // Runs on every call, cache hits included.
        if (token != null) {
            listener?.onSuccess()
        } else {
            listener?.onFailed()
        }

        return token

    }
}
