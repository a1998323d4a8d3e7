package com.melmeza.livewire.features.session_connected

import androidx.lifecycle.Observer
import androidx.lifecycle.viewModelScope
import com.melmeza.livewire.R
import com.melmeza.livewire.core.LiveEvent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

internal class SpeakerPhoneObserver(private val viewModel: SessionConnectedViewModel)
    : Observer<Boolean> {

    private var lastChange: Job? = null

    override fun onChanged(t: Boolean?) {
        // Runs on Dispatchers.Default so the speakerphone switch stays off the main thread. Each
        // change waits for the one before, so quick toggles apply in order.
        val previous = lastChange
        lastChange = viewModel.viewModelScope.launch(Dispatchers.Default) {
            previous?.join()
            val speakerPhoneHandler = viewModel.speakerphoneHandler
            // A null value throws here.
            val isEnabled: Boolean = t!!

            if (isEnabled) {
                speakerPhoneHandler.toggleSpeakerPhone(true)
            } else {
                speakerPhoneHandler.toggleSpeakerPhone(false)
            }

            // postValue, since this runs off the main thread; plays for both states.
            viewModel._playSound.postValue(LiveEvent(R.raw.switch_toggle))
        }
    }


}
