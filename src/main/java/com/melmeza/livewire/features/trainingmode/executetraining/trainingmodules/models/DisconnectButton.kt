/*
 * Describes the disconnect button's enabled, focus and activated state, handed to
 * TrainingUIComponentState, plus its click handler.
 */
package com.melmeza.livewire.features.trainingmode.executetraining.trainingmodules.models

class DisconnectButton (

    /*UI Interaction*/
    isEnabled : Boolean = false,
    isInFocus: Boolean = false,
    isActivated : Boolean = false,

    //click listener
    val clickListener : () -> Unit = {}
) : TrainingUIComponentState(isEnabled, isInFocus, isActivated)
