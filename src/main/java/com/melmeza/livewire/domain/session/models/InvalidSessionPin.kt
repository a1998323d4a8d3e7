/*
 * Single shared session error for an invalid session pin, with a user-facing string resource.
 */
package com.melmeza.livewire.domain.session.models

import com.melmeza.livewire.R

object InvalidSessionPin : SessionException(
    R.string.exception_invalid_session_pin, "Invalid Session Pin")
