package com.melmeza.livewire.core

/**
 * Wraps one value so that it is acted on once, even when an observer receives it again.
 */
open class LiveEvent<out T>(private val content: T) {

    var hasBeenHandled = false
        private set // Allow external read but not write

    /**
     * Get the value if it hasn't already been handled or null else.
     */
    val contentIfNotHandled: T?
        get() {
        // The first call returns the content and marks it handled. Every later call returns null.
        return if (hasBeenHandled) {
            null
        } else {
            hasBeenHandled = true
            content
        }
    }

    /**
     * Get the value even if it has been handled or not.
     */
    fun peekContent(): T = content
}
