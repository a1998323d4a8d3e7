/*
 * Carries a press count to animate, emitted through a module's animateItemsEvent.
 */
package com.melmeza.livewire.features.trainingmode.executetraining.trainingmodules.models

data class AnimateFollowTransmitterPress (
    val timesPressed : Int,
    override val callbackAction: () -> (Unit) = {}
) : TrainingItemsToAnimate()
