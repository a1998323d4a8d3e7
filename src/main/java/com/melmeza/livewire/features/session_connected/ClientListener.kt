package com.melmeza.livewire.features.session_connected

import androidx.lifecycle.viewModelScope
import arrow.core.toOption
import com.melmeza.livewire.R
import com.melmeza.livewire.core.ErrorHandlerInformOnly
import com.melmeza.livewire.features.tclient.TClientCallListener
import com.melmeza.livewire.util.map
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

internal class ClientListener(private val viewModel: SessionConnectedViewModel) : TClientCallListener {
    override fun onConnectionConnected() {
        // Flag is set synchronously, before the status coroutine below is queued.
        viewModel.shouldAttemptRedial = true
        viewModel.viewModelScope.launch {
            // The call starts unmuted; it stays muted until push-to-talk is pressed.
            viewModel.pttClient.setCallMuted(true)
            viewModel.pttButtonStateMachine.connectionStatusUpdated(true)

            // Not called: nothing in the app defines a session id or an audio stats delegate.
            // viewModel.getSessionIdTD().tap { sessionId ->
            //     viewModel.audioDelegate.setFtsStatsCallData(false /* notReceivingAudio */)
            // }
        }
    }

    override fun onConnectionFailedConnecting(error: Exception) {
        viewModel.viewModelScope.launch {
            logConnectionFailure(viewModel, error)
            viewModel.pttButtonStateMachine.connectionStatusUpdated(false)
            // A null isPro becomes None, so nothing is reported while Pro status is unknown.
            viewModel.isPro.value.toOption().map { isPro ->
                if (!isPro) return@map //only Pro users are informed of the error
                // Not called: nothing in the app defines an audio stats delegate.
                // withContext(Dispatchers.IO) {
                //     viewModel.audioDelegate.setFtsStatsCallData(true /* notReceivingAudio */)
                // }
                viewModel.errorEvent.postValue(ErrorHandlerInformOnly(R.string.error_ptt_failed))
            }
        }
    }

    override fun onConnectionDisconnected() {
        // Reconnect is requested before the button and stats coroutine is queued on Main.
        viewModel.attemptPttReconnect()
        viewModel.viewModelScope.launch(Dispatchers.Main) {
            viewModel.pttButtonStateMachine.connectionStatusUpdated(false)
            // Not called: nothing in the app defines an audio stats delegate.
            // viewModel.audioDelegate.setFtsStatsCallData(true /* notReceivingAudio */)
        }
    }
}
