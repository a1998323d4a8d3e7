/*
 * Single shared session error whose user message is a string resource and whose developer text is
 * fixed.
 */
package com.melmeza.livewire.domain.session.models

import com.melmeza.livewire.R

object InvalidListenerName : SessionException(
    R.string.exception_invalid_listener_name, "Invalid Listener Name")
