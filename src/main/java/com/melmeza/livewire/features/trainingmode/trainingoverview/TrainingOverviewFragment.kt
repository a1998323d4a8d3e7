package com.melmeza.livewire.features.trainingmode.trainingoverview

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.navigation.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.melmeza.livewire.R
import com.melmeza.livewire.features.trainingmode.models.TrainingConcept

/**
 * A fragment representing a list of [TrainingConcept].
 */
class TrainingOverviewFragment : Fragment() {

    private lateinit var viewModel: TrainingOverviewViewModel

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_trainingconcept_list, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The provider is scoped to this fragment, so the adapter held by the view model persists
        // when the view is recreated; each new RecyclerView gets its own layout manager.
        viewModel = ViewModelProviders.of(this).get(TrainingOverviewViewModel::class.java)

        viewModel.navigationEventToObserve.observe(this, handleNavEvents)

        // Set the adapter
        requireView().findViewById<RecyclerView>(R.id.fragment_trainingconcept_list_recycler_view).apply {
            if(layoutManager == null)
                layoutManager = LinearLayoutManager(context)

            if(adapter == null)
                adapter = viewModel.recyclerViewAdapter
        }

        viewModel.liveDataConcepts.observe(this, handleConceptUpdates)
    }

    override fun onDestroyView() {
        // Detaches the view-model-held adapter, so it does not keep the destroyed list registered.
        view?.findViewById<RecyclerView>(R.id.fragment_trainingconcept_list_recycler_view)?.adapter = null
        super.onDestroyView()
    }

    private val handleNavEvents = Observer<TrainingConcept> {
        // The event carries one concept per click, and null is ignored.
        if (it != null) {
            view?.findNavController()
                ?.navigate(TrainingOverviewFragmentDirections.actionTrainingOverviewFragmentToTrainingFragment(it))
        }
    }

    /**
     * A null list is shown as empty. A full notify is needed because loadConcepts replaces and
     * re-sorts the list without notifying.
     */
    private val handleConceptUpdates = Observer<List<TrainingConcept>> {
        with (viewModel.recyclerViewAdapter) {
            loadConcepts(it ?: emptyList())
            notifyDataSetChanged()
        }
    }

    /**
     * Receives clicks on the training concepts shown in the list.
     */
    interface OnListFragmentInteractionListener {
        /**
         * view is the clicked row.
         */
        fun onListFragmentInteraction(view: View, concept: TrainingConcept)
    }

    companion object {

        @JvmStatic
        fun newInstance() = TrainingOverviewFragment()

        private val TRAINING_FRAGMENT_DESTINATION = R.id.action_trainingOverviewFragment_to_trainingFragment
    }
}
