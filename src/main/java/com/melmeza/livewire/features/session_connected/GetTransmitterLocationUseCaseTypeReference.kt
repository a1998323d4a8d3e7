/*
 * Kodein type token for retrieving GetTransmitterLocationUseCase from the container by its full
 * type.
 */
package com.melmeza.livewire.features.session_connected

import com.melmeza.livewire.domain.location.GetTransmitterLocationUseCase

import org.kodein.di.TypeReference

class GetTransmitterLocationUseCaseTypeReference :
    TypeReference<GetTransmitterLocationUseCase>()
