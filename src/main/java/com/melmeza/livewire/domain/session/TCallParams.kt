/*
 * Pairs a room id with a unique id as call parameters.
 */
package com.melmeza.livewire.domain.session

data class TCallParams(val roomId: String, val uniqueId: String)
