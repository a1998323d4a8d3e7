package com.melmeza.livewire.data.tokenprovider.models

/**
 * Catch-all NetworkExceptionEntity subtype, with no message or cause attached.
 */
class UnknownErrorEntity : NetworkExceptionEntity()
