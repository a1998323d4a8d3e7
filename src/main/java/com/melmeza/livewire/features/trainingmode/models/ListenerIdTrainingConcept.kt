/*
 * Fixed "Listener Id" training concept, marked pro and new; callers choose only the current
 * progress, and unparcelling rebuilds it through the base parcel constructor.
 */
package com.melmeza.livewire.features.trainingmode.models

import android.os.Parcel
import android.os.Parcelable

import com.melmeza.livewire.R

class ListenerIdTrainingConcept : TrainingConcept {

    /**
     * Progress defaults to 0 out of a maximum of 2, so passing 1 means one of two.
     */
    constructor(currentProgress: Int = 0) : super(
            title = "Listener Id",
            currentProgress = currentProgress,
            progressMax = 2,
            image = R.drawable.training_concept_listener_id,
            isCropped = true,
            description = "Listener Id allows users to identify team members in the field who are sharing their location.",
            isProFeature = true,
            isNew = true
    ) {
    }

    /**
     * Every field comes from the parcel, so a restored object keeps the written values rather than
     * these constants.
     */
    constructor(parcel: Parcel) : super(parcel)

    companion object CREATOR : Parcelable.Creator<ListenerIdTrainingConcept> {
        override fun createFromParcel(parcel: Parcel): ListenerIdTrainingConcept {
            return ListenerIdTrainingConcept(parcel)
        }

        override fun newArray(size: Int): Array<ListenerIdTrainingConcept?> {
            return arrayOfNulls(size)
        }
    }
}
