/*
 * Source of the push-to-talk token; the nullable result lets callers handle the case where there
 * is none.
 */
package com.melmeza.livewire.features.pushToTalk.repository

import com.melmeza.livewire.features.pushToTalk.models.PttToken

interface PttTokenRepository {
    fun getPttToken(): PttToken?
}
