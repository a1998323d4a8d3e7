/*
 * Fixed "Transmitter" training concept, new but not pro, with a cropped image; only progress
 * varies, and unparcelling rebuilds it through the base parcel constructor.
 */
package com.melmeza.livewire.features.trainingmode.models

import android.os.Parcel
import android.os.Parcelable

import com.melmeza.livewire.R

class TransmitterTrainingConcept : TrainingConcept {

    /**
     * Progress defaults to 0 of a maximum of 8, e.g. TransmitterTrainingConcept(4) holds 4 of 8.
     */
    constructor(currentProgress: Int = 0) : super(
            title = "Transmitter",
            currentProgress = currentProgress,
            progressMax = 8,
            image = R.drawable.training_concept_transmitter,
            isCropped = true,
            description = "Learn about the different transmitter states and following the transmitter's location.",
            isProFeature = false,
            isNew = true
    ) {
    }

    /**
     * Each field is read back from the parcel, so the restored object keeps the written values
     * instead of these constants.
     */
    constructor(parcel: Parcel) : super(parcel)

    companion object CREATOR : Parcelable.Creator<TransmitterTrainingConcept> {
        override fun createFromParcel(parcel: Parcel): TransmitterTrainingConcept {
            return TransmitterTrainingConcept(parcel)
        }

        override fun newArray(size: Int): Array<TransmitterTrainingConcept?> {
            return arrayOfNulls(size)
        }
    }
}
