/*
 * Access token paired with a room id; PTTClient reads only the token.
 */
package com.melmeza.livewire.features.pushToTalk.models

data class PttToken(val token: String, val roomId: String)
