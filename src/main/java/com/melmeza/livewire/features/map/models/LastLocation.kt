/*
 * Singleton status pairing the "Last Location" label with its background drawable.
 */
package com.melmeza.livewire.features.map.models

import com.melmeza.livewire.R

object LastLocation: TransmitterStatus("Last Location", R.drawable.bg_transmitter_last_location)
