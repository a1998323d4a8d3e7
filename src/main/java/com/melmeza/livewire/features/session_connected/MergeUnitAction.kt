/*
 * A singleton no-argument action that does nothing when invoked.
 */
package com.melmeza.livewire.features.session_connected

internal object MergeUnitAction : () -> Unit {
    override fun invoke() {}
}
