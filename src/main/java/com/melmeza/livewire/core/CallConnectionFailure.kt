/*
 * Call-connection failure carrying a user string resource plus developer detail.
 */
package com.melmeza.livewire.core

import com.melmeza.livewire.R

class CallConnectionFailure(developerMessage: String) :
    LiveWireException(R.string.exception_call_connection, developerMessage)
