/*
 * Plays a sound resource once per call through a fresh MediaPlayer, which resets and releases
 * itself when playback completes and then clears the shared reference.
 */
package com.melmeza.livewire.features.buttonsound

import android.content.Context
import android.media.MediaPlayer

object ButtonSound {
    private var mediaPlayer: MediaPlayer? = null

    fun playSound(context: Context, resId: Int) {
        mediaPlayer = MediaPlayer.create(context, resId)
        mediaPlayer?.setOnCompletionListener(mediaPlayerCompleteCallback)
        mediaPlayer?.start()
    }

    private val mediaPlayerCompleteCallback : (MediaPlayer) -> (Unit) = { mediaPlayer ->
        mediaPlayer.reset()
        mediaPlayer.release()
        this.mediaPlayer = null
    }
}
