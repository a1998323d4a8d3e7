/*
 * Exception for an unusable response body, with a default developer message.
 */
package com.melmeza.livewire.core

class UnknownParsingError(developerMessage: String = "Good response bad body")
        : LiveWireException(developerMessage = developerMessage)
