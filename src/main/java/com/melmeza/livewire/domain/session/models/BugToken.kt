/*
 * Access token bound to a room and a livewire unique id.
 */
package com.melmeza.livewire.domain.session.models

data class BugToken(val token: String, val roomId: String, val livewireUniqueId: String) : AccessToken()
