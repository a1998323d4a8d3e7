/*
 * Sealed Throwable, so its cases can pass through Rx onError and be matched exhaustively.
 */
package com.melmeza.livewire.data.tokenprovider.models

sealed class NetworkExceptionEntity  : Throwable()
