/*
 * Auth-token failure that shows the device-registration user message, with caller-supplied detail.
 */
package com.melmeza.livewire.core

import com.melmeza.livewire.R

class InvalidAuthToken(issue: String) : LiveWireException(R.string.error_device_registration, issue)
