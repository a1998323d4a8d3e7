/*
 * Fixed "Team Location" training concept, new but not pro, with an uncropped image; callers supply
 * only progress, and unparcelling uses the base parcel constructor.
 */
package com.melmeza.livewire.features.trainingmode.models

import android.os.Parcel
import android.os.Parcelable

import com.melmeza.livewire.R

class TeamLocationTrainingConcept : TrainingConcept {

    /**
     * Progress starts at 0 by default against a maximum of 3, e.g. 1 gives 1 of 3.
     */
    constructor(currentProgress: Int = 0) : super(
            title = "Team Location",
            currentProgress = currentProgress,
            progressMax = 3,
            image = R.drawable.team_location,
            isCropped = false,
            description = "Team Location allows you to share your location with team members.",
            isProFeature = false,
            isNew = true
    ) {
    }

    /**
     * The parcel supplies every field, so restored values are those written rather than these
     * constants.
     */
    constructor(parcel: Parcel) : super(parcel)

    companion object CREATOR : Parcelable.Creator<TeamLocationTrainingConcept> {
        override fun createFromParcel(parcel: Parcel): TeamLocationTrainingConcept {
            return TeamLocationTrainingConcept(parcel)
        }

        override fun newArray(size: Int): Array<TeamLocationTrainingConcept?> {
            return arrayOfNulls(size)
        }
    }
}
