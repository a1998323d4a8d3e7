/*
 * Holds the values passed to the remote call that starts a session.
 */
package com.melmeza.livewire.remote.session

data class SessionStartedRequest(
    val virtualNumber: String,
    val sessionPin: String,
    val listenerName: String
)
