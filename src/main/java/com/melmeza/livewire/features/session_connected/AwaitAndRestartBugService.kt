package com.melmeza.livewire.features.session_connected

import arrow.core.None
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

/**
 * Waits, then re-requests the transmitter location unless shutdown began during the delay.
 */
internal suspend fun SessionConnectedViewModel.awaitAndRestartBugService(
    viewModelScope: CoroutineScope,
    millis: Long
) {
    delay(millis)

    if (isShuttingDown) return

    getTransmitterLocationUseCase(
        None,
        viewModelScope, RestartBugServiceCallback(this)
    )
}
