/*
 * Converts between the data layer's BugTokenEntity and the feature layer's BugToken, copying
 * token, roomId and livewireUniqueId in the same order in both directions.
 */
package com.melmeza.livewire.data.tokenprovider.mapper

import com.melmeza.livewire.data.Mapper
import com.melmeza.livewire.data.tokenprovider.models.BugTokenEntity
import com.melmeza.livewire.features.tclient.models.BugToken

class BugTokenMapper : Mapper<BugTokenEntity, BugToken> {
    override fun mapFromEntity(type: BugTokenEntity): BugToken =
        BugToken(type.token, type.roomId, type.livewireUniqueId)

    override fun mapToEntity(type: BugToken): BugTokenEntity =
        BugTokenEntity(type.token, type.roomId, type.livewireUniqueId)
}
