/*
 * Defines the push-to-talk states as singletons, each pairing the three flags published by
 * PttButtonStateMachine with a transition function. Without the pro flag every state returns
 * Disabled. With it, touch down presses, release returns to Enabled and a latched release
 * activates. Any event a state has no rule for yields InvalidPttState, which the caller resets to
 * Enabled or Disabled according to the pro flag.
 */
package com.melmeza.livewire.features.session_connected

internal sealed class PttState : PttStateMachine {
    internal object Enabled : PttState() {
        override val isEnabled: Boolean = true
        override val isPressed: Boolean = false
        override val isActivated: Boolean = false

        override fun nextState(
                isPro: Boolean,
                pttEvent: PttEvent
        ): PttState = if (isPro) {
            when (pttEvent) {
                is PttEvent.TouchDown -> EnabledPressed
                is PttEvent.Disconnected -> Disabled
                else -> InvalidPttState
            }
        } else {
            Disabled
        }
    }

    /**
     * Ignores the event, so the pro flag alone picks the result; any event, including ResetState,
     * re-enables a pro user.
     */
    internal object Disabled : PttState() {
        override val isEnabled: Boolean = false
        override val isPressed: Boolean = false
        override val isActivated: Boolean = false

        override fun nextState(
                isPro: Boolean,
                pttEvent: PttEvent
        ): PttState = when {
            isPro -> Enabled
            else -> Disabled
        }
    }

    /**
     * Only a release leaves this state cleanly: Latched activates and TouchUp returns to Enabled.
     */
    internal object EnabledPressed : PttState() {
        override val isEnabled: Boolean = true
        override val isPressed: Boolean = true
        override val isActivated: Boolean = false

        override fun nextState(
                isPro: Boolean,
                pttEvent: PttEvent
        ): PttState = if (isPro) {
            when (pttEvent) {
                is PttEvent.Latched -> EnabledActivated
                is PttEvent.TouchUp -> Enabled
                else -> InvalidPttState
            }
        } else {
            Disabled
        }
    }

    /**
     * Touching again returns to EnabledPressed, so a release without the latch drops to Enabled; a
     * repeated Latched keeps this state.
     */
    internal object EnabledActivated : PttState() {
        override val isEnabled: Boolean = true
        override val isPressed: Boolean = false
        override val isActivated: Boolean = true

        override fun nextState(
                isPro: Boolean,
                pttEvent: PttEvent
        ): PttState = if (isPro) {
            when (pttEvent) {
                is PttEvent.TouchDown -> EnabledPressed
                is PttEvent.Latched ->  EnabledActivated
                else -> InvalidPttState
            }
        } else {
            Disabled
        }
    }

    /**
     * A transient state whose flags are never published, because the observer in
     * PttButtonStateMachine replaces it at once.
     */
    internal object InvalidPttState : PttState() {
        override val isEnabled: Boolean = false
        override val isPressed: Boolean = false
        override val isActivated: Boolean = false

        override fun nextState(
            isPro: Boolean,
            pttEvent: PttEvent
        ): PttState = when {
            isPro -> Enabled
            else -> Disabled
        }
    }
}
