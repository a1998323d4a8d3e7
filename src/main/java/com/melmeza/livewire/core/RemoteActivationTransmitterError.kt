/*
 * Exception pairing a fixed user message resource with a fixed developer message.
 */
package com.melmeza.livewire.core

import com.melmeza.livewire.R

class RemoteActivationTransmitterError : LiveWireException(
    R.string.remote_activation_transmitter_error,
    "RA Transmitter Error"
)
