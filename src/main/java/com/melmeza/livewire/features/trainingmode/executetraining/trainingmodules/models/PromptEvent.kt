/*
 * Tells the UI which prompt and step to show, and which back/forward actions run.
 */
package com.melmeza.livewire.features.trainingmode.executetraining.trainingmodules.models

data class PromptEvent (
    val prompt : String,
    val stepNumber : String,
    val isBackEnabled: Boolean,
    val isForwardEnabled: Boolean,

    val backAction: () -> (Unit) = {},
    val forwardAction : () -> (Unit) = {}
)
