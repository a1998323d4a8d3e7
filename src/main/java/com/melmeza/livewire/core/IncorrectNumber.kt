/*
 * Rejected virtual number failure with fixed user and developer messages.
 */
package com.melmeza.livewire.core

import com.melmeza.livewire.R

class IncorrectNumber :
    LiveWireException(R.string.exception_invalid_virtual_Number, "Invalid Virtual Number")
