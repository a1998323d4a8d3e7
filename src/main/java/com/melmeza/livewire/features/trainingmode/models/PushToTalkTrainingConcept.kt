/*
 * Fixed "Push To Talk" training concept, marked pro and new; callers set only the current
 * progress, and unparcelling goes through the base parcel constructor.
 */
package com.melmeza.livewire.features.trainingmode.models

import android.os.Parcel
import android.os.Parcelable

import com.melmeza.livewire.R

class PushToTalkTrainingConcept : TrainingConcept {

    /**
     * Progress defaults to 0 with a maximum of 3, e.g. PushToTalkTrainingConcept(2) holds 2 of 3.
     */
    constructor(currentProgress: Int = 0) : super(
            title = "Push To Talk",
            currentProgress = currentProgress,
            progressMax = 3,
            image = R.drawable.training_concept_ppt,
            isCropped = true,
            description = "Push to Talk allows team members to talk to each other while observing the transmitter, without the transmitter hearing.",
            isProFeature = true,
            isNew = true
    ) {
    }

    /**
     * All fields are read from the parcel, so the restored title and limits are whatever was
     * written, not the values above.
     */
    constructor(parcel: Parcel) : super(parcel)

    companion object CREATOR : Parcelable.Creator<PushToTalkTrainingConcept> {
        override fun createFromParcel(parcel: Parcel): PushToTalkTrainingConcept {
            return PushToTalkTrainingConcept(parcel)
        }

        override fun newArray(size: Int): Array<PushToTalkTrainingConcept?> {
            return arrayOfNulls(size)
        }
    }
}
