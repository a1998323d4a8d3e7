package com.melmeza.livewire.remote.tokenprovider.models

/**
 * Sealed, so a when over it can cover every failure type exhaustively.
 */
sealed class NetworkException : Throwable()
