package com.melmeza.livewire.remote.tokenprovider.models

/**
 * Subtype of the sealed NetworkException; carries no message or cause.
 */
class IOExceptionError : NetworkException()
