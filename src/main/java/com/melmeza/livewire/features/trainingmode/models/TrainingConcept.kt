/*
 * Parcelable base for training concepts: subclasses fix the display values, writeToParcel flattens
 * the eight fields in a set order, and the parcel constructor reads them back in that order.
 */
package com.melmeza.livewire.features.trainingmode.models

import android.os.Parcel
import android.os.Parcelable

sealed class TrainingConcept(
        val title: String,
        val currentProgress: Int,
        val progressMax: Int,
        val image: Int,
        val isCropped: Boolean,
        val description: String,
        val isProFeature: Boolean,
        val isNew: Boolean) : Parcelable {

    /**
     * The reads must mirror writeToParcel's order; a null string falls back to empty, and any int
     * other than 1 reads as false.
     */
    constructor(parcel: Parcel) : this(
            parcel.readString() ?: "",
            parcel.readInt(),
            parcel.readInt(),
            parcel.readInt(),
            parcel.readInt() == 1,
            parcel.readString() ?: "",
            parcel.readInt() == 1,
            parcel.readInt() == 1
    )

    /**
     * Booleans go out as 1 or 0, and a null parcel writes nothing.
     */
    override fun writeToParcel(parcel: Parcel?, flags: Int) {
        parcel?.apply {
            writeString(title)
            writeInt(currentProgress)
            writeInt(progressMax)
            writeInt(image)
            writeInt(if (isCropped) 1 else 0)
            writeString(description)
            writeInt(if (isProFeature) 1 else 0)
            writeInt(if (isNew) 1 else 0)
        }
    }

    /**
     * 0 reports no special objects, such as file descriptors, in the flattened data.
     */
    override fun describeContents(): Int {
        return 0
    }
}
