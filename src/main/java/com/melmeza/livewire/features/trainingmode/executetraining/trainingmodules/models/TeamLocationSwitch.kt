package com.melmeza.livewire.features.trainingmode.executetraining.trainingmodules.models

/**
 * Model that represents the actual radio button switch and listener that can be clicked for the callback.
 */
class TeamLocationSwitch(
        isEnabled: Boolean = false,
        isInFocus: Boolean = false,
        isActivated: Boolean = false,
        val clickListener: () -> Unit = {})
    : TrainingUIComponentState(isEnabled, isInFocus, isActivated)
