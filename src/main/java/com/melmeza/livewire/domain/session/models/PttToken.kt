/*
 * Access token bound to a room only, with no unique id.
 */
package com.melmeza.livewire.domain.session.models

data class PttToken(val token: String, val roomId: String) : AccessToken()
