/*
 * Singleton status pairing the "Audio Only" label with its background drawable.
 */
package com.melmeza.livewire.features.map.models

import com.melmeza.livewire.R

object AudioOnly: TransmitterStatus("Audio Only", R.drawable.bg_transmitter_audio_only)
