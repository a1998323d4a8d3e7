/*
 * Forwards each pro-status change to the view model's push-to-talk button state machine on the
 * main thread; when pro turns on, it also enables actions and restarts team location tracking.
 */
package com.melmeza.livewire.features.session_connected

import androidx.lifecycle.Observer
import androidx.lifecycle.viewModelScope
import arrow.core.toOption
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

internal class ProObserver(

    private val viewModel: SessionConnectedViewModel

) : Observer<Boolean> {

    override fun onChanged(isProActive: Boolean) {
        viewModel.viewModelScope.launch(Dispatchers.Main) {
            viewModel.pttButtonStateMachine.proStatusUpdated(isProActive)
            // The call may connect before pro status is known; re-apply it to the button then.
            if (viewModel.pttClient.isConnected()) viewModel.pttButtonStateMachine.connectionStatusUpdated(true)

            if (!isProActive) return@launch
            viewModel._actionsEnabled.postValue(true)

            // Stop, then restart after 2000 ms; the restart is skipped if the feature flag is
            // false or null, or if shutdown has begun.
            viewModel.changeTeamLocationServiceState(false)
            delay(2000)
            viewModel.teamLocationFeatureActive.value.toOption().map {
                if (it && !viewModel.isShuttingDown) {
                    viewModel.changeTeamLocationServiceState(true)
                }
            }
        }
    }
}
