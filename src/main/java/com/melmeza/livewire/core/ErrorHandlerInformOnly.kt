/*
 * Error kind that only informs the user, with no action attached.
 */
package com.melmeza.livewire.core

class ErrorHandlerInformOnly(errorMessage: Int) : ErrorHandler(errorMessage)
