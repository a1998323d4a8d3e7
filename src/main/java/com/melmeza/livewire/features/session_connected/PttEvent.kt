/*
 * Lists the inputs to PttState transitions: touch, slider latch, connection changes, and
 * ResetState for leaving an invalid state.
 */
package com.melmeza.livewire.features.session_connected

internal sealed class PttEvent {
    internal object TouchUp : PttEvent()
    internal object TouchDown : PttEvent()
    internal object Latched : PttEvent()
    internal object Disconnected : PttEvent()
    internal object Reconnected : PttEvent()
    internal object ResetState: PttEvent()
}
