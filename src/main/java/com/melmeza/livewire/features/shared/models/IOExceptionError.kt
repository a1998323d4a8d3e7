package com.melmeza.livewire.features.shared.models

/**
 * Shows the Service Unavailable text too; only the class marks the I/O case.
 */
class IOExceptionError : NetworkException("Service Unavailable")
