/*
 * Networking failure carrying only a developer message, with a generic default.
 */
package com.melmeza.livewire.core

class UnknownNetworkingError(developerMessage: String = "Unknown error with networking")
        : LiveWireException(developerMessage = developerMessage)
