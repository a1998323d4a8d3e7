/*
 * Session failure that passes only a developer message to the base exception.
 */
package com.melmeza.livewire.core

class UnknownSessionError(developerMessage: String) : LiveWireException(developerMessage = developerMessage)
