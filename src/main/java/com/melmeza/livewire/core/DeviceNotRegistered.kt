/*
 * Unregistered-device failure with no user message and a default developer text.
 */
package com.melmeza.livewire.core

class DeviceNotRegistered(developerMessage: String = "Device wasn't registered"): LiveWireException(
    userMessage = null,
    developerMessage = developerMessage
)
