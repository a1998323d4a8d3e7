package com.melmeza.livewire.features.shared.models

/**
 * Has its own errorMessage, unlike the errors sharing Service Unavailable.
 */
class IncorrectPin : NetworkException("bad pin")
