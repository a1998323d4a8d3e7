/*
 * Kodein type token for retrieving PreferenceRepository from the container by type.
 */
package com.melmeza.livewire.features.session_connected

import com.melmeza.livewire.features.preferences.PreferenceRepository

import org.kodein.di.TypeReference

class PreferenceRepositoryTypeReference  :
    TypeReference<PreferenceRepository>()
