/*
 * Contract for training concepts: one method updates a single concept, the other exposes the full
 * list as LiveData that observers can watch.
 */
package com.melmeza.livewire.features.trainingmode

import androidx.lifecycle.LiveData

import com.melmeza.livewire.features.trainingmode.models.TrainingConcept

interface TrainingConceptRepository {
    fun updateTrainingConcept(
        trainingToUpdate: TrainingConcept
    )

    fun getAllTrainingConcepts(): LiveData<List<TrainingConcept>>
}
