package com.melmeza.livewire.features.shared.models

/**
 * Uses the Service Unavailable text, so users see no distinct message.
 */
class UnknownError : NetworkException("Service Unavailable")
