/*
 * Exception whose user message defaults to the server-unavailable string but may be overridden or
 * set to null.
 */
package com.melmeza.livewire.core

import androidx.annotation.StringRes

import com.melmeza.livewire.R

class ServerUnavailable(
    @StringRes userMessage: Int? = R.string.exception_server_unavailable,
    developerMessage: String
) : LiveWireException(userMessage, developerMessage)
