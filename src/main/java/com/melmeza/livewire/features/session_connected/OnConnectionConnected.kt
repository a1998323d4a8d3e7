/*
 * On connect, mutes the call and marks the PTT button state machine connected.
 */
package com.melmeza.livewire.features.session_connected

private fun onConnectionConnected(viewModel: SessionConnectedViewModel) {
    viewModel.pttClient.setCallMuted(true)
    viewModel.pttButtonStateMachine.connectionStatusUpdated(true)
}
