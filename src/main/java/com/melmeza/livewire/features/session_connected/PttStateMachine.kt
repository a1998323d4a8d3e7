/*
 * Each PttState implements it: three published flags plus a transition driven by the pro flag and
 * an event.
 */
package com.melmeza.livewire.features.session_connected

internal interface PttStateMachine {

    val isEnabled: Boolean
    val isActivated: Boolean
    val isPressed: Boolean

    fun nextState(isPro: Boolean, pttEvent: PttEvent): PttState
}
