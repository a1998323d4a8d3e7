package com.melmeza.livewire.features.shared.models

/**
 * Only its type and errorMessage set this apart from IncorrectPin.
 */
class IncorrectNumber : NetworkException("bad number")
