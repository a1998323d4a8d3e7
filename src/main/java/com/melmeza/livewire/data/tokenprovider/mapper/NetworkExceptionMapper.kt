/*
 * Translates network failures between the data layer's NetworkExceptionEntity types and the
 * feature layer's NetworkException types, one subtype to its counterpart in each direction. Each
 * branch builds a fresh instance with no arguments, so no message or cause carries across.
 */
package com.melmeza.livewire.data.tokenprovider.mapper

import com.melmeza.livewire.data.Mapper
import com.melmeza.livewire.data.tokenprovider.models.IOExceptionErrorEntity
import com.melmeza.livewire.data.tokenprovider.models.IncorrectNumberEntity
import com.melmeza.livewire.data.tokenprovider.models.IncorrectPinEntity
import com.melmeza.livewire.data.tokenprovider.models.NetworkExceptionEntity
import com.melmeza.livewire.data.tokenprovider.models.ServiceUnavailableEntity
import com.melmeza.livewire.data.tokenprovider.models.UnknownErrorEntity
import com.melmeza.livewire.features.shared.models.IOExceptionError
import com.melmeza.livewire.features.shared.models.IncorrectNumber
import com.melmeza.livewire.features.shared.models.IncorrectPin
import com.melmeza.livewire.features.shared.models.NetworkException
import com.melmeza.livewire.features.shared.models.ServiceUnavailable
import com.melmeza.livewire.features.shared.models.UnknownError

class NetworkExceptionMapper : Mapper<NetworkExceptionEntity, NetworkException> {
    /**
     * A when expression with no else must cover every case, so NetworkExceptionEntity is sealed.
     * Adding a subtype stops compilation until a branch is added here, for example a new
     * TimeoutEntity.
     */
    override fun mapFromEntity(type: NetworkExceptionEntity): NetworkException = when (type) {
        is IncorrectNumberEntity -> IncorrectNumber()
        is IncorrectPinEntity -> IncorrectPin()
        is ServiceUnavailableEntity -> ServiceUnavailable()
        is IOExceptionErrorEntity -> IOExceptionError()
        is UnknownErrorEntity -> UnknownError()
    }

    /**
     * The reverse mapping follows the same rule for NetworkException. Keep the two whens paired,
     * so each type maps back to the one it came from, such as IncorrectPin to IncorrectPinEntity
     * and back.
     */
    override fun mapToEntity(type: NetworkException): NetworkExceptionEntity = when (type) {
        is IncorrectNumber -> IncorrectNumberEntity()
        is IncorrectPin -> IncorrectPinEntity()
        is ServiceUnavailable -> ServiceUnavailableEntity()
        is IOExceptionError -> IOExceptionErrorEntity()
        is UnknownError -> UnknownErrorEntity()
    }
}
