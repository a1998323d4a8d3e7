/*
 * Function object that takes a map paired with a PTT-enabled flag. It launches a coroutine that
 * starts the team location service with the application context and the stored device id.
 */
package com.melmeza.livewire.features.session_connected

import android.app.Application

import androidx.lifecycle.viewModelScope

import arrow.core.Tuple2

import com.melmeza.livewire.features.teamlocation.TeamLocationService
import com.google.android.gms.maps.GoogleMap

import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

internal class TeamLocationStateLambda(
    private val service: TeamLocationService,
    private val viewModel: SessionConnectedViewModel,
    private val isActive: Boolean
) : Function1<Tuple2<GoogleMap, Boolean>, Job> {

    override fun invoke(tuple: Tuple2<GoogleMap, Boolean>): Job = tuple.let { (googleMap, pttEnabled) ->
        viewModel.viewModelScope.launch {
            service.startTeamLocationService(
                viewModel.getApplication<Application>(),
                googleMap,
                pttEnabled,
                viewModel.preferenceRepository.getDeviceId()
            )
        }
    }
}
