package com.melmeza.livewire.features.speakerphone

/**
 * @property PHONE when the user is connected to audio through the headset or the phone ear speaker
 * @property BLUETOOTH when the user is connected to audio through a headset that uses the bluetooth wireless connection
 * @property HEADSET when the user is connected to audio through a headset that uses the phone port
 * @property SPEAKERPHONE when the user is connected to audio through the phone speaker
 */
enum class AudioType{
    /**
     * Renaming or reordering values changes name() and ordinal(), which any stored form depends
     * on.
     */
    PHONE, BLUETOOTH, HEADSET, SPEAKERPHONE
}
