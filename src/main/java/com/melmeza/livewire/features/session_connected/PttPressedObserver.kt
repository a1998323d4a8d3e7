/*
 * Counterpart to PttActivatedObserver for the pressed signal. A press sets the mediator true, and
 * a release keeps it true only while isPttActivated is true, with null read as false. For example,
 * releasing while activated leaves the value at true.
 */
package com.melmeza.livewire.features.session_connected

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer

import arrow.core.getOrElse
import arrow.core.toOption

private class PttPressedObserver(
    private val mediator: MediatorLiveData<Boolean>,
    private val viewModel: SessionConnectedViewModel
) :
    Observer<Boolean> {
    override fun onChanged(isPressed: Boolean?) {
        val newValue =
            if (isPressed!!) {
                true
            } else {
                viewModel.pttButtonStateMachine.isPttActivated.value.toOption().map { it }
                    .getOrElse { false }
            }
        if (newValue != mediator.value) {
            mediator.value = newValue
        }
    }
}
