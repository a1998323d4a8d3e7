/*
 * Returns its Boolean argument unchanged, as a singleton function object.
 */
package com.melmeza.livewire.features.session_connected

internal object AltMergeBooleanIdentity : (Boolean) -> Boolean {
    override fun invoke(p1: Boolean): Boolean = p1
}
