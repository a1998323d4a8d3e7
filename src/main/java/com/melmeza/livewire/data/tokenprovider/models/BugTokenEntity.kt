/*
 * Bug token with its room and unique id; a fetch without one fails.
 */
package com.melmeza.livewire.data.tokenprovider.models

data class BugTokenEntity(
    val token : String,
    val roomId  : String,
    val livewireUniqueId : String
) : AccessTokenEntity()
