/*
 * Training UI component state that also carries a transmitter status value.
 */
package com.melmeza.livewire.features.trainingmode.executetraining.trainingmodules.models

import com.melmeza.livewire.features.map.models.TransmitterStatus

/**
 * isActivated is not passed, so it stays false.
 */
class TransmitterState(
        isEnabled: Boolean, isInFocus: Boolean,
        val state: TransmitterStatus)
    : TrainingUIComponentState(isEnabled, isInFocus)
