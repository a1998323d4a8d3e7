package com.melmeza.livewire.remote.tokenprovider.models

/**
 * Has no fields, so callers tell errors apart by class alone.
 */
class IncorrectNumber : NetworkException()
