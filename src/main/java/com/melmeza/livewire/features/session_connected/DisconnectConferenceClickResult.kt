/*
 * Handles the outcome of a conference disconnect by hiding the progress bar and signalling the end
 * of the session.
 */
package com.melmeza.livewire.features.session_connected

import androidx.lifecycle.viewModelScope
import arrow.core.Either
import arrow.core.None
import com.melmeza.livewire.core.LiveEvent
import com.melmeza.livewire.core.LiveWireException
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

internal class DisconnectConferenceClickResult(private val viewModel: SessionConnectedViewModel) :
    (Either<LiveWireException, None>) -> Unit {

    override fun invoke(result: Either<LiveWireException, None>) {
        viewModel.viewModelScope.launch {
            // Success and failure take the same path: both values are posted after a two-second
            // wait.
            delay(2000)

            viewModel._isProgressBarVisible.postValue(false)
            viewModel._isSessionEnded.postValue(LiveEvent(true))
        }
    }
}
