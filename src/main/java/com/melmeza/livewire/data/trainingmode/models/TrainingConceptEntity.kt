/*
 * Flat stored form of a training concept, filled positionally by the mapper.
 */
package com.melmeza.livewire.data.trainingmode.models

data class TrainingConceptEntity(
    val title: String,
    val currentProgress: Int,
    val progressMax: Int,
    val image: Int,
    val isCropped: Boolean,
    val description: String,
    val isProFeature: Boolean,
    val isNew: Boolean
)
