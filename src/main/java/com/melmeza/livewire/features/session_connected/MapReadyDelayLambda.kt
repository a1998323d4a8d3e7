package com.melmeza.livewire.features.session_connected

import kotlinx.coroutines.delay

class MapReadyDelayLambda(
    private val viewModel: SessionConnectedViewModel
) {
    suspend operator fun invoke() {
        // Waits 10000 ms (10 s) before turning the team location service on, if its switch is on.
        delay(10000)
        if (viewModel.teamLocationFeatureActive.value == true) viewModel.changeTeamLocationServiceState(true)
    }
}
