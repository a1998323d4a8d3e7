/*
 * Blur overlay state with only enabled and focus flags; isActivated stays false.
 */
package com.melmeza.livewire.features.trainingmode.executetraining.trainingmodules.models

class UiBlurOverlay(isEnabled: Boolean, isInFocus: Boolean) : TrainingUIComponentState(isEnabled, isInFocus)
