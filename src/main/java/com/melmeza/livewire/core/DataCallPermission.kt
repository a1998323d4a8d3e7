/*
 * Audio-recording permission descriptor with its rationale string and no granted callback.
 */
package com.melmeza.livewire.core

import com.melmeza.livewire.R

object DataCallPermission : LiveWirePermissions(
    android.Manifest.permission.RECORD_AUDIO,
    messageRes = R.string.requires_record_audio_permission_rationale_text,
    grantedCallback = null
)
