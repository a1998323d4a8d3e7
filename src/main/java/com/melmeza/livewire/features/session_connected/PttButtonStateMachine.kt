/*
 * Drives the push-to-talk button from touch, slider and connection input. Each input becomes a
 * PttEvent, which is passed with the stored pro flag to the current PttState's nextState. The
 * observer on currentState then mirrors the result into three LiveData streams. The slider
 * callbacks only set _isLatched, which is consumed when the touch ends to choose Latched over
 * TouchUp. Until proStatusUpdated(true) is called the flag is false, and every state answers any
 * event with Disabled when not pro.
 */
package com.melmeza.livewire.features.session_connected

import android.view.MotionEvent
import android.view.View
import android.widget.SeekBar
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import arrow.core.toOption
import kotlin.properties.Delegates

class PttButtonStateMachine : PttButtonState {

    private var _isLatched = false
    private var _isProEnabled = false

    /**
     * Compared against the slider's integer progress; only values above 90 latch, so 90 itself
     * releases.
     */
    private val latchThreshold = 90f

    private val _isPttEnabled = MutableLiveData(true)
    private val _isPttActivated = MutableLiveData(false)
    private val _isPttPressed = MutableLiveData(false)

    override val isPttEnabled: LiveData<Boolean>
        get() = _isPttEnabled
    override val isPttActivated: LiveData<Boolean>
        get() = _isPttActivated
    override val isPttPressed: LiveData<Boolean>
        get() = _isPttPressed

    /**
     * Only stores the flag, so nothing is published until the next event reads it.
     */
    fun proStatusUpdated(isProEnabled: Boolean) {
        _isProEnabled = isProEnabled
    }

    /**
     * A disconnect is ignored for non-pro users, leaving the state as is. A reconnect always sends
     * an event: for a pro user, Disabled becomes Enabled, while Enabled answers Reconnected with
     * InvalidPttState and is reset straight back to Enabled.
     */
    fun connectionStatusUpdated(isConnected: Boolean) {
        if (isConnected) {
            currentState = currentState.nextState(_isProEnabled, PttEvent.Reconnected)
        } else if (_isProEnabled) {
            currentState = currentState.nextState(_isProEnabled, PttEvent.Disconnected)
        }
    }

    /**
     * Starts as Enabled to match the initial LiveData values. An invalid result is never
     * published, because the observer reassigns at once with ResetState. That nested assignment
     * sees InvalidPttState as the old value, so it publishes Enabled or Disabled. Assigning an
     * equal state publishes nothing.
     */
    private var currentState: PttState by Delegates.observable(PttState.Enabled) { _, oldValue, newValue ->
        when {
            newValue is PttState.InvalidPttState -> {
                currentState = currentState.nextState(_isProEnabled, PttEvent.ResetState)
            }
            newValue != oldValue -> {
                _isPttEnabled.value = newValue.isEnabled
                _isPttActivated.value = newValue.isActivated
                _isPttPressed.value = newValue.isPressed
            }
        }
    }

    val pttTouchListener = View.OnTouchListener { _, event ->

        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                // Touch started, latched state must be false
                _isLatched = false
                currentState = currentState.nextState(_isProEnabled, PttEvent.TouchDown)

            }
            MotionEvent.ACTION_UP,
            MotionEvent.ACTION_CANCEL -> handleUpEvent()

        }

        // Returning false leaves the event to the view's own touch handling.
        false // event not consumed
    }

    /**
     * Cancel is treated like a release, so a cancelled touch with the slider past the threshold
     * still latches.
     */
    private fun handleUpEvent() {
        currentState = currentState.nextState(
            _isProEnabled, when {
                _isLatched -> PttEvent.Latched
                else -> PttEvent.TouchUp
            }
        )
    }

    val pttChangeListener: SeekBar.OnSeekBarChangeListener = object :
        SeekBar.OnSeekBarChangeListener {
        override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
            // Keeps the flag current while dragging; for example, progress 91 sets it and 90
            // clears it.
            _isLatched = progress > latchThreshold
        }

        override fun onStartTrackingTouch(seekBar: SeekBar?) {
            // No-op
        }

        override fun onStopTrackingTouch(seekBar: SeekBar?) {

            // Snaps the slider to one end and sets the flag to match; a null seekBar skips this
            // and leaves the flag from onProgressChanged.
            seekBar.toOption().map { sb ->
                if (sb.progress > latchThreshold) {
                    sb.progress = sb.max
                    _isLatched = true
                } else {
                    sb.progress = 0
                    _isLatched = false
                }
            }
        }
    }

}
