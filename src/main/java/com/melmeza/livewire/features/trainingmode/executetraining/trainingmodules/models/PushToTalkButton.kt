/*
 * Describes the push-to-talk control, a SeekBar, with its state and a change listener, sent in
 * uiStateEvents lists.
 */
package com.melmeza.livewire.features.trainingmode.executetraining.trainingmodules.models

import android.widget.SeekBar

class PushToTalkButton (
    /*UI Interaction*/
    isEnabled : Boolean = false,
    isInFocus: Boolean = false,
    isActivated : Boolean = false,

    //seek bar listener
    val onSeekBarChangeListener : SeekBar.OnSeekBarChangeListener = object : SeekBar.OnSeekBarChangeListener{
        /**
         * The default listener ignores all three SeekBar callbacks, so omitting the argument
         * leaves sliding without effect.
         */
        override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {}
        override fun onStartTrackingTouch(seekBar: SeekBar?) {}
        override fun onStopTrackingTouch(seekBar: SeekBar?) {}
    }
) : TrainingUIComponentState(isEnabled, isInFocus, isActivated)
