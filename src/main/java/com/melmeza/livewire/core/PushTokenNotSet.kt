/*
 * Exception for a missing push token, carrying only a developer message.
 */
package com.melmeza.livewire.core

class PushTokenNotSet(developerMessage: String) : LiveWireException(developerMessage = developerMessage)
