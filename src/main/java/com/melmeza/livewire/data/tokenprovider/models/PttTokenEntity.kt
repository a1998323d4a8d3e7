/*
 * Token and room id, held by TokenRemoteDataStore until getPttToken reads it.
 */
package com.melmeza.livewire.data.tokenprovider.models

data class PttTokenEntity(
    val token : String,
    val roomId : String
) : AccessTokenEntity()
