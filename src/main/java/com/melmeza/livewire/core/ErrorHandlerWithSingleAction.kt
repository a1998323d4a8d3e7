/*
 * Error kind with one labelled action the user can trigger.
 */
package com.melmeza.livewire.core

class ErrorHandlerWithSingleAction(
    errorMessage: Int,
    val actionText: Int,
    val action: () -> Any
) : ErrorHandler(errorMessage)
