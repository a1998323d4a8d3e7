/*
 * Error kind offering two choices, each with a button label resource and a callback.
 */
package com.melmeza.livewire.core

class ErrorHandlerWithPrompt(
    errorMessage: Int,
    val positiveActionText: Int,
    val positiveAction: () -> Any,
    val negativeActionText: Int,
    val negativeAction: () -> Any
) : ErrorHandler(errorMessage)
