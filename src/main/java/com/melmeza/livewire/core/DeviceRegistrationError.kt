/*
 * Device-registration failure pairing a user string resource with developer detail.
 */
package com.melmeza.livewire.core

import com.melmeza.livewire.R

class DeviceRegistrationError(developerMessage: String) :
    LiveWireException(R.string.error_device_registration, developerMessage)
