/*
 * Closed set of user-facing error kinds, each with a message string resource id.
 */
package com.melmeza.livewire.core

sealed class ErrorHandler(val errorMessage: Int)
