/*
 * Base failure type with an optional user string resource and a required developer text.
 */
package com.melmeza.livewire.core

abstract class LiveWireException(val userMessage: Int? = null, val developerMessage: String): Throwable()
