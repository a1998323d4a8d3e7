/*
 * Sealed LiveWireException base; its Int userMessage receives a string resource id.
 */
package com.melmeza.livewire.domain.session.models

import com.melmeza.livewire.core.LiveWireException

sealed class SessionException(userMessage: Int, developerMessage: String) : LiveWireException(userMessage, developerMessage)
