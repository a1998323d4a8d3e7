/*
 * Marks the PTT button state machine as disconnected when the connection drops.
 */
package com.melmeza.livewire.features.session_connected

private fun onConnectionDisconnected(viewModel: SessionConnectedViewModel) {
    viewModel.pttButtonStateMachine.connectionStatusUpdated(false)
}
