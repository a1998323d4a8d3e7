/*
 * Kodein type token for retrieving PTTClient from the container by type.
 */
package com.melmeza.livewire.features.session_connected

import com.melmeza.livewire.features.pushToTalk.PTTClient

import org.kodein.di.TypeReference

class PttClientTypeReference : TypeReference<PTTClient>()
