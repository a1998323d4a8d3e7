/*
 * Failure for an unusable response, with no message for the user.
 */
package com.melmeza.livewire.core

class BadResponse(issue: String) : LiveWireException(userMessage = null, developerMessage = issue)
