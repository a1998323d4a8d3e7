/*
 * Polls the team-location use case every five seconds on a background coroutine and passes each
 * non-empty result to a TeamLocationHandler that draws it on a GoogleMap. startTeamLocationService
 * must run first, because the other public methods do nothing while isServiceEnabled is false and
 * the handler is only created there. As a lifecycle observer it stops the loop on pause, restarts
 * it on resume and shuts everything down on destroy. In follow mode, each update also passes fresh
 * team bounds to the last stored callback.
 */
package com.melmeza.livewire.features.teamlocation

import android.content.Context
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import arrow.core.None
import com.melmeza.livewire.domain.location.GetTeamLocationUseCase
import com.melmeza.livewire.domain.location.models.mapToMapResponse
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.LatLngBounds
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext

class TeamLocationService(
    private val getTeamLocationUseCase: GetTeamLocationUseCase
) : CoroutineScope, DefaultLifecycleObserver {

    private val name = CoroutineName("TeamLocationService")
    /**
     * Parent of every polling loop; cancelChildren leaves this job active, so a later start can
     * launch a loop again.
     */
    private val job: CompletableJob = SupervisorJob()
    private val dispatcher: CoroutineDispatcher = Dispatchers.Default

    private val fetchDelayTime = 5000L
    /**
     * Replaced on each start; the isServiceEnabled checks keep it from being read before the first
     * start.
     */
    private lateinit var teamLocationHandler: TeamLocationHandler

    private var isServiceEnabled = false
    /**
     * Set by onPause and stop; the polling loop checks it on each pass and exits once it is true.
     */
    private var isPaused = false
    private var pollingJob: Job? = null

    private var isFollowingTeam = false
    /**
     * Last non-null bounds callback, which each polling update reuses.
     */
    private var followTeamAction: ((LatLngBounds.Builder, Boolean) -> Unit)? = null

    override val coroutineContext: CoroutineContext
        get() = job + dispatcher + name

    fun startTeamLocationService(
        applicationContext: Context,
        map: GoogleMap,
        isProFeatureFlag: Boolean,
        usersDeviceId: String
    ) {
        // A start while already enabled is ignored, so the running handler and its settings stay
        // in place.
        if (!isServiceEnabled) {
            teamLocationHandler = TeamLocationHandler(isProFeatureFlag, usersDeviceId)

            // Cleared here too, as stopping sets it and the screen may stay resumed.
            isPaused = false
            getTeamLocations(this)

            enable()

            teamLocationHandler.startProcessing(applicationContext, map)
        }
    }

    fun followTeam(
        shouldFollow: Boolean?,
        action: ((LatLngBounds.Builder, Boolean) -> Unit)?
    ) {
        // Null keeps the current follow flag, which lets polling call followTeam(null, ...)
        // without changing it.
        shouldFollow?.let {
            isFollowingTeam = shouldFollow
        }

        action?.let {
            followTeamAction = action
        }

        if (isFollowingTeam) {
            // A newly passed action is used first, then the stored one; if both are null,
            // getBoundsForTeam does nothing.
            getBoundsForTeam(action ?: followTeamAction)
        }
    }
    
    fun getBoundsForTeam(
        block: ((LatLngBounds.Builder, Boolean) -> Unit)?
    ) {
        if (isServiceEnabled) {
            block?.let {
                teamLocationHandler.getBoundsForTeam(block)
            }
        }
    }

    fun changeTeamAccuracyVisibility(isActive: Boolean) {
        if (isServiceEnabled) {
            teamLocationHandler.changeTeamAccuracyVisibility(isActive)
        }
    }

    private fun enable() {
        isServiceEnabled = true
    }

    override fun onResume(owner: LifecycleOwner) {
        // Restarts only after a pause while the service runs; after stop, isServiceEnabled is
        // false and polling stays off.
        if (isPaused && isServiceEnabled) {
            isPaused = false
            getTeamLocations(this)
        }

        super.onResume(owner)
    }

    override fun onPause(owner: LifecycleOwner) {
        // The loop sees this at its next check, which comes after the current delay of up to five
        // seconds.
        isPaused = true

        super.onPause(owner)
    }

    override fun onDestroy(owner: LifecycleOwner) {
        stopTeamLocationService()
        super.onDestroy(owner)
    }

    fun stopTeamLocationService() {
        if (isServiceEnabled) {
            teamLocationHandler.stopProcessing()
            isServiceEnabled = false
        }

        isPaused = true

        // Cancels the polling loop and any other children but not job itself.
        job.cancelChildren()
    }

    // Polls team locations every fetchDelayTime until paused or cancelled; a new loop cancels the
    // previous one, which may still be sleeping after a quick pause and resume.
    private fun getTeamLocations(scope: CoroutineScope) =
        scope.launch(job) {
            while (job.isActive && !isPaused) {
                // The use case gets this scope and a result callback; map skips Left values, so a
                // failed fetch causes no update.
                getTeamLocationUseCase(
                    None,
                    scope,
                    { either ->
                        either.map { it.mapToMapResponse() }
                            .map { teamLocations ->
                                if (teamLocations.isNotEmpty()) {
                                    teamLocationHandler.processIncomingLocation(teamLocations)
                                    // Passes bounds for the new positions to the stored callback,
                                    // but only while following is on.
                                    followTeam(null, followTeamAction)
                                }
                            }
                    }
                )

                // Waits 5000 ms between fetches; cancellation interrupts this wait at once.
                delay(fetchDelayTime)
            }
        }.also { pollingJob?.cancel(); pollingJob = it }
}
