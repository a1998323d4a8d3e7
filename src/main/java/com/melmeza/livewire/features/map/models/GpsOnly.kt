/*
 * Singleton status pairing the "GPS Only" label with its background drawable.
 */
package com.melmeza.livewire.features.map.models

import com.melmeza.livewire.R

object GpsOnly : TransmitterStatus("GPS Only", R.drawable.bg_transmitter_gps_only)
