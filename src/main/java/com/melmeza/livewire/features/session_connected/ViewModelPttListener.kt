/*
 * Reflects push-to-talk connection results in the session view model. Both outcomes set the button
 * state machine's connection status to false on the main thread; success also posts true to isPro.
 */
package com.melmeza.livewire.features.session_connected

import androidx.lifecycle.viewModelScope
import com.melmeza.livewire.features.pushToTalk.PttListener
import com.melmeza.livewire.util.LoggingUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class ViewModelPttListener(
    private val viewModel: SessionConnectedViewModel
) : PttListener {

    override fun onSuccess() {
        LoggingUtil.logTrace("PTT Success!!")
        viewModel.isPro.postValue(true)

        viewModel.viewModelScope.launch(Dispatchers.Main) {
            viewModel.pttButtonStateMachine.connectionStatusUpdated(false)
        }
    }

    override fun onFailed() {
        // Failure logs the device id from the preference repository on the default dispatcher, in
        // a coroutine separate from the button update below.
        viewModel.viewModelScope.launch(Dispatchers.Default) {
            LoggingUtil.logError(
                "PTT Failed to connect" +
                        " | Params: ${viewModel.preferenceRepository.getDeviceId()}" +
                        ", appName=LiveWire" +
                        ", platform=Android"
            )
        }
        viewModel.viewModelScope.launch(Dispatchers.Main) {
            viewModel.pttButtonStateMachine.connectionStatusUpdated(false)
        }
    }
}
