/*
 * A stateless singleton supplier whose every call returns false.
 */
package com.melmeza.livewire.features.session_connected

internal object MergeFalseSupplier : () -> Boolean {
    override fun invoke(): Boolean = false
}
