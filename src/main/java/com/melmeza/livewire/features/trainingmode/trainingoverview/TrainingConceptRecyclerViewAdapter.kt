/*
 * Shows training concepts as list rows in a fixed priority order. loadConcepts replaces the
 * backing list with a sorted copy but does not notify the RecyclerView, so the caller must follow
 * it with a notify call. onBindViewHolder fills every row view from its concept and stores the
 * concept in the row's tag. One shared click listener reads that tag and forwards the row view and
 * concept to the optional listener.
 */
package com.melmeza.livewire.features.trainingmode.trainingoverview

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.melmeza.livewire.R
import com.melmeza.livewire.features.trainingmode.models.TrainingConcept
import kotlin.comparisons.compareBy

/**
 * [RecyclerView.Adapter] that can display a [TrainingConcept] and makes a call to the
 * specified [OnListFragmentInteractionListener].
 */
class TrainingConceptRecyclerViewAdapter(
    private val mListener: TrainingOverviewFragment.OnListFragmentInteractionListener?)
    : RecyclerView.Adapter<TrainingConceptRecyclerViewAdapter.ViewHolder>() {

    /**
     * Starts empty, so getItemCount is 0 until loadConcepts runs; it is replaced as a whole, never
     * changed in place.
     */
    private var mValues: List<TrainingConcept> = emptyList()
    private val mOnClickListener: View.OnClickListener

    init {
        // Built once for all rows; it finds the clicked concept through the tag that
        // onBindViewHolder sets, and clicks are dropped when mListener is null.
        mOnClickListener = View.OnClickListener { v ->
            val item = v.tag as TrainingConcept
            mListener?.onListFragmentInteraction(v, item)
        }
    }

    /**
     * Booleans compare false before true and keys are checked in order, so an unfinished new free
     * concept (false, false, false) sorts before an unfinished new pro one (false, false, true).
     * Any finished concept (true, …) comes last. The sort is stable, so ties keep their input
     * order.
     */
    fun loadConcepts(newConcepts: List<TrainingConcept>) {
        // Unfinished concepts first, then new ones, then free ones
        val sorted = newConcepts.sortedWith(
            compareBy({ it.currentProgress == it.progressMax }, { it.isNew == false }, { it.isProFeature } )
        )

        mValues = sorted
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.fragment_training_concept, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val concept = mValues[position]
        holder.conceptTitleText.apply { text = concept.title }
        // For example, 2 of 5 shows as "Progress: 2 of 5".
        holder.conceptProgressText.apply { text = "Progress: ${concept.currentProgress} of ${concept.progressMax}" }
        holder.conceptDescriptionText.apply { text = concept.description }
        holder.conceptImage.apply { setImageResource(concept.image) }

        holder.conceptImage.apply {
            scaleType =
                if (concept.isCropped) ImageView.ScaleType.CENTER_CROP
                else ImageView.ScaleType.CENTER
        }

        holder.conceptProFeature.apply {
            // INVISIBLE keeps the label's space in the layout, so rows keep the same layout
            // whether or not the label shows. Both branches are set because rows are recycled.
            visibility = if (concept.isProFeature) View.VISIBLE
            else View.INVISIBLE
        }

        holder.conceptCompletionImage.apply {
            // Activated only when progress has reached the maximum, as in 5 of 5.
            isActivated = concept.currentProgress == concept.progressMax
        }

        with(holder.mView) {
            // The tag is reset on every bind, so a recycled row reports its current concept to
            // mOnClickListener.
            tag = concept
            setOnClickListener(mOnClickListener)
        }
    }

    override fun getItemCount(): Int = mValues.size

    /**
     * Finds each child view once per holder, so binding does no lookups.
     */
    inner class ViewHolder(val mView: View) : RecyclerView.ViewHolder(mView) {
        val conceptTitleText: AppCompatTextView = mView.findViewById(R.id.fragment_training_concept_title_text)
        val conceptProgressText: AppCompatTextView = mView.findViewById(R.id.fragment_training_concept_subtitle_text)
        val conceptImage: AppCompatImageView = mView.findViewById(R.id.fragment_training_concept_image)
        val conceptDescriptionText: AppCompatTextView = mView.findViewById(R.id.fragment_training_concept_description)
        val conceptProFeature: AppCompatTextView = mView.findViewById(R.id.fragment_training_concept_pro_feature)
        val conceptCompletionImage: AppCompatImageView = mView.findViewById(R.id.fragment_training_concept_completion_image)

    }
}
