/*
 * Parcelable holder for a pin, bug number and listener name, so it can travel in an Intent or
 * Bundle.
 */
package com.melmeza.livewire.features.trainingmode.models

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class CallConnectionInformation(val pin:String, val bugNumber:String,
                                     val listenerName: String) : Parcelable
