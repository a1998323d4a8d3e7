/*
 * Merges PTT-activated updates into a Boolean MediatorLiveData. Activation sets it true, while
 * deactivation falls back to the state machine's isPttPressed, or false when that is null. The
 * initialization flag is a BooleanRef supplied by the creator, so the creator decides which
 * emission counts as the first.
 */
package com.melmeza.livewire.features.session_connected

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer

import arrow.core.getOrElse
import arrow.core.toOption

import com.melmeza.livewire.R
import com.melmeza.livewire.core.ErrorHandlerWithSingleAction

import kotlin.jvm.internal.Ref

private class PttActivatedObserver(
    private val mediator: MediatorLiveData<Boolean>,
    private val isInitialized: Ref.BooleanRef,
    private val viewModel: SessionConnectedViewModel
) :
    Observer<Boolean> {
    override fun onChanged(isActivated: Boolean?) {
        // The first emission only marks the observer as initialized and resets the merged value.
        val newValue = if (!isInitialized.element) {
            isInitialized.element = true
            false
        } else if (isActivated!!) {
            true
        } else if (viewModel.isPro.value == false) {
            false
                .also {
                    viewModel.errorEvent.postValue(
                        ErrorHandlerWithSingleAction(
                            R.string.error_pro_required,
                            R.string.error_pro_required_action,
                            {}
                        )
                    )
                }
        } else {
            (viewModel.pttButtonStateMachine.isPttPressed.value.toOption().map { it }
                .getOrElse { false })
        }
        // Assigning only on change stops observers from getting repeated identical values.
        if (newValue != mediator.value) {
            mediator.value = newValue
        }
    }
}
