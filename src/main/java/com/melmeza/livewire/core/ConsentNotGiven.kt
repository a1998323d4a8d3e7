/*
 * Missing-consent failure with no user message and a default developer text.
 */
package com.melmeza.livewire.core

class ConsentNotGiven(developerMessage: String = "User has not given consent"): LiveWireException(
    userMessage = null,
    developerMessage = developerMessage
)
