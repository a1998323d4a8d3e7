/*
 * Describes the follow-transmitter button's state for uiStateEvents lists; unlike
 * DisconnectButton, its handler is an Android View.OnClickListener that does nothing by default.
 */
package com.melmeza.livewire.features.trainingmode.executetraining.trainingmodules.models

import android.view.View

class FollowTransmitterButton (
    /*UI Interaction*/
    isEnabled : Boolean = false,
    isInFocus: Boolean = false,
    isActivated : Boolean = false,

    //click listener
    val clickListener : View.OnClickListener = View.OnClickListener {  }
) : TrainingUIComponentState(isEnabled, isInFocus, isActivated)
