package com.melmeza.livewire.features.shared.models

/**
 * errorMessage is separate; the Throwable message itself stays null here.
 */
sealed class NetworkException(val errorMessage: String) : Throwable()
