/*
 * Holds the state behind the training overview list. It gets the concept LiveData from a
 * repository that Kodein resolves through the application context. It owns the list adapter, which
 * outlives any one view. Each row click is posted as a one-off navigation event.
 */
package com.melmeza.livewire.features.trainingmode.trainingoverview

import android.app.Application
import android.view.View
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.recyclerview.widget.LinearLayoutManager
import com.melmeza.livewire.features.trainingmode.TrainingConceptRepository
import com.melmeza.livewire.features.trainingmode.models.TrainingConcept
import com.melmeza.livewire.util.SingleLiveEvent
import org.kodein.di.KodeinAware
import org.kodein.di.android.kodein
import org.kodein.di.generic.instance

class TrainingOverviewViewModel(application: Application)
    : AndroidViewModel(application), KodeinAware {
    override val kodein by kodein(application.applicationContext)

    private val trainingConceptRepository: TrainingConceptRepository by instance()

    /**
     * Read during construction, so the repository is resolved through kodein as soon as the view
     * model is built.
     */
    val liveDataConcepts: LiveData<List<TrainingConcept>> = trainingConceptRepository.getAllTrainingConcepts()

    private val navigationEvent = SingleLiveEvent<TrainingConcept>()
    val navigationEventToObserve
        get() = navigationEvent

    private val conceptClickListener = object : TrainingOverviewFragment.OnListFragmentInteractionListener {
        override fun onListFragmentInteraction(view: View, concept: TrainingConcept) {
            // postValue queues the value to the main thread, so observers receive the click later,
            // not during this call.
            navigationEvent.postValue(concept)
        }

    }

    val viewManager = LinearLayoutManager(application)
    /**
     * Kept here so the same adapter and its loaded list survive view recreation.
     */
    val recyclerViewAdapter = TrainingConceptRecyclerViewAdapter(conceptClickListener)
}
