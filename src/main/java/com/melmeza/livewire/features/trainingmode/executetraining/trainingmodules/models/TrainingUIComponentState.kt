/*
 * Shared enabled, focus and activation flags for training screen UI component models.
 */
package com.melmeza.livewire.features.trainingmode.executetraining.trainingmodules.models

sealed class TrainingUIComponentState(
        val isEnabled: Boolean,
        val isInFocus: Boolean,
        val isActivated: Boolean = false

        )
