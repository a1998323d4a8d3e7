/*
 * Kodein type token for retrieving SpeakerphoneHandler from the container by type.
 */
package com.melmeza.livewire.features.session_connected

import com.melmeza.livewire.features.speakerphone.SpeakerphoneHandler

import org.kodein.di.TypeReference

class SpeakerphoneHandlerTypeReference : TypeReference<SpeakerphoneHandler>()
