/*
 * Permission name constants; the background-location value is computed once and falls back to fine
 * location below Android 10, where ACCESS_BACKGROUND_LOCATION does not exist.
 */
package com.melmeza.livewire.core

import android.Manifest
import android.os.Build

const val DATA_CALL_PERMISSION = Manifest.permission.RECORD_AUDIO

const val GPS_PERMISSION = Manifest.permission.ACCESS_FINE_LOCATION

val GPS_BACKGROUND_PERMISSION: String by lazy {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
        Manifest.permission.ACCESS_BACKGROUND_LOCATION
    } else {
        Manifest.permission.ACCESS_FINE_LOCATION
    }
}
