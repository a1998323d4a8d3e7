/*
 * Supplies a no-argument callback for the actions button that does nothing when invoked.
 */
package com.melmeza.livewire.features.session_connected

object ActionsButtonClickedLambda : () -> Unit {

    // No action needed.
    override fun invoke() {
    }
}
