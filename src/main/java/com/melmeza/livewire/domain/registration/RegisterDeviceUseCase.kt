package com.melmeza.livewire.domain.registration

/**
 * Stored with a leading plus and country code. Comparisons must use the same format.
 */
private const val RESTRICTED_NUMBER ="+15555550100"
