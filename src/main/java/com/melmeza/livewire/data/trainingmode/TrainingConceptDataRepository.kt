/*
 * Exposes stored training concepts as domain objects and writes changes back through the DAO.
 * Reads wrap the DAO's LiveData so every emitted entity list is converted by the mapper. Writes
 * convert the concept on the caller's thread, then hand the entity to the DAO inside a coroutine
 * on this repository's own scope, so updateTrainingConcept returns before the write finishes.
 */
package com.melmeza.livewire.data.trainingmode

import androidx.lifecycle.LiveData
import androidx.lifecycle.Transformations

import com.melmeza.livewire.data.trainingmode.mapper.TrainingConceptMapper
import com.melmeza.livewire.data.trainingmode.models.TrainingConceptEntityDao
import com.melmeza.livewire.features.trainingmode.TrainingConceptRepository
import com.melmeza.livewire.features.trainingmode.models.TrainingConcept

import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class TrainingConceptDataRepository(
    private val trainingConceptEntityDao: TrainingConceptEntityDao,
    private val mapper: TrainingConceptMapper
) : TrainingConceptRepository {
    private val coroutineName = CoroutineName("TrainingConceptDataRepo")
    private val coroutineDispatcher = Dispatchers.IO
    private val coroutineJob = Job()
    /**
     * Every launch in this class runs as a child of the single Job created above.
     */
    private val coroutineScope =
        CoroutineScope((coroutineDispatcher + coroutineJob) + coroutineName)

    override fun getAllTrainingConcepts(): LiveData<List<TrainingConcept>> {
        // The mapping reruns on each emission, and an entity with an unknown title makes the
        // mapper throw inside it.
        return Transformations.map(trainingConceptEntityDao.getAll()) { list ->
            list.map { mapper.mapFromEntity(it) }
        }
    }

    override fun updateTrainingConcept(trainingConcept: TrainingConcept) {
        // Mapping happens before launch, so the entity holds the concept's values as they were at
        // call time.
        val entity = mapper.mapToEntity(trainingConcept)
        // The database write runs on the IO dispatcher.
        coroutineScope.launch {
            trainingConceptEntityDao.updateTrainingConcept(entity)
        }
    }
}
