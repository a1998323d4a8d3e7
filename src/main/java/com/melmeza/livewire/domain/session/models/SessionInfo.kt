/*
 * Holds a session's virtual number, pin and listener name, plus a storePin flag.
 */
package com.melmeza.livewire.domain.session.models

data class SessionInfo(
    val virtualNumber: String,
    val sessionPin: String,
    val listenerName: String,
    val storePin: Boolean
)
