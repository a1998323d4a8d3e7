/*
 * Closed set of animated training items, each carrying a callback action.
 */
package com.melmeza.livewire.features.trainingmode.executetraining.trainingmodules.models

sealed class TrainingItemsToAnimate {
    abstract val callbackAction: () -> Unit
}
