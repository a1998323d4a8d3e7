/*
 * Requests a push-to-talk slide animation in one direction; callbackAction defaults to a no-op.
 */
package com.melmeza.livewire.features.trainingmode.executetraining.trainingmodules.models

data class AnimatePTTSlide (
    /*Animate either way*/
    val isForward: Boolean,

    override val callbackAction : () -> Unit = {}

) : TrainingItemsToAnimate()
