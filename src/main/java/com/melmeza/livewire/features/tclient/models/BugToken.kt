/*
 * Immutable value holding a token with its room id and livewireUniqueId.
 */
package com.melmeza.livewire.features.tclient.models

data class BugToken(val token: String, val roomId: String, val livewireUniqueId: String)
