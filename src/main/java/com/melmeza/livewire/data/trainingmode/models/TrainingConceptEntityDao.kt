/*
 * Storage contract: an observable list of every concept, and single-entity updates.
 */
package com.melmeza.livewire.data.trainingmode.models

import androidx.lifecycle.LiveData

interface TrainingConceptEntityDao {
    fun getAll(): LiveData<List<TrainingConceptEntity>>

    fun updateTrainingConcept(trainingConceptEntity: TrainingConceptEntity)
}
