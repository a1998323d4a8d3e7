/*
 * Token retrieval failure with a fixed user message and a caller-supplied developer message.
 */
package com.melmeza.livewire.core

import com.melmeza.livewire.R

class TokenRequestFailure(developerMessage: String) : LiveWireException(
    R.string.exception_token_retrieval, developerMessage
)
