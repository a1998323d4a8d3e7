/*
 * Singleton status pairing the "Audio & GPS" label with its background drawable.
 */
package com.melmeza.livewire.features.map.models

import com.melmeza.livewire.R

object AudioAndGps: TransmitterStatus("Audio & GPS", R.drawable.bg_transmitter_audio_and_gps)
