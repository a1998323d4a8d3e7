/*
 * Single shared session error for an invalid virtual number, carrying a user-facing string
 * resource.
 */
package com.melmeza.livewire.domain.session.models

import com.melmeza.livewire.R

object InvalidVirtualNumber : SessionException(
    R.string.exception_invalid_virtual_Number, "Invalid Virtual Number")
