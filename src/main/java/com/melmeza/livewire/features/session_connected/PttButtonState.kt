/*
 * Read-only LiveData view of the push-to-talk button flags, fed by PttButtonStateMachine.
 */
package com.melmeza.livewire.features.session_connected

import androidx.lifecycle.LiveData

interface PttButtonState {
    val isPttEnabled: LiveData<Boolean>
    val isPttActivated: LiveData<Boolean>
    val isPttPressed: LiveData<Boolean>
}
