/*
 * Rejected session pin failure with fixed user and developer messages.
 */
package com.melmeza.livewire.core

import com.melmeza.livewire.R

class IncorrectPin :
    LiveWireException(R.string.exception_invalid_session_pin, "Invalid Pin")
