package com.melmeza.livewire.remote.tokenprovider.models

/**
 * Another field-free NetworkException subtype; match on its type.
 */
class IncorrectPin : NetworkException()
