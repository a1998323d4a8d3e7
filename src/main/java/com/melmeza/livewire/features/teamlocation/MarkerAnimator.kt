/*
 * Animates team location map markers in two ways: it grows a marker's icon through placeholder
 * frames to a full-name icon and back, and it slides markers through interpolated points to a new
 * position. Name requests pass through a conflated channel to a single main-thread consumer, so
 * only the newest waiting request survives while one plays. Movement requests go to a background
 * actor that computes the points and hands them to a main-thread actor that moves the marker, the
 * listener-id marker and the accuracy circle. All coroutines share one Job.
 */
package com.melmeza.livewire.features.teamlocation

import android.content.Context
import com.melmeza.livewire.features.map.LatLngInterpolator
import com.melmeza.livewire.features.teamlocation.models.BuildMarkerMoveAnimation
import com.melmeza.livewire.features.teamlocation.models.ExecuteMarkerMoveAnimation
import com.melmeza.livewire.features.teamlocation.models.TeamLocationMapMarker
import com.melmeza.livewire.features.teamlocation.models.TeamLocationMarkerIcons
import com.melmeza.livewire.util.LoggingUtil
import com.melmeza.livewire.util.StateInconsistency
import com.google.android.gms.maps.model.BitmapDescriptor
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.ReceiveChannel
import kotlinx.coroutines.channels.SendChannel
import kotlinx.coroutines.channels.actor
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Marker Animator class for animating markers for two features:
 * 1. To display listener id -> click on marker and it should show full name
 * 2. To animate marker movement
 */
class MarkerAnimator : CoroutineScope {

    private val job = Job()
    private val coroutineName = CoroutineName("MarkerAnimator")
    /**
     * Main is the default here, so the name consumer and the move executor, which both launch
     * without their own dispatcher, touch markers on the main thread.
     */
    override val coroutineContext = job + coroutineName + Dispatchers.Main
    /**
     * Uses the same job as the main context, so the background builder sits under the same parent
     * as the other coroutines.
     */
    private val backgroundCoroutineContext = Dispatchers.Default + job + coroutineName
    // Added to off the main thread while animations on main read it.
    private val intermediateIcons = CopyOnWriteArrayList<BitmapDescriptor>()
    private val interpolator = LatLngInterpolator.Spherical()
    private val animationChannel = Channel<Pair<Marker, TeamLocationMarkerIcons>>(Channel.CONFLATED)
    private val animationSendChannel: SendChannel<Pair<Marker, TeamLocationMarkerIcons>> = animationChannel
    private val animationBuilder = buildMoveAnimation(this)
    private val animationExecutor = runMoveAnimation(this)

    init {
        showFullName(this, animationChannel)
    }

    /**
     * Frames are only ever added. A call asking for fewer frames than already exist does nothing.
     */
    fun updateIntermediateFrames(context: Context, framesNeeded: Int) {
        if (intermediateIcons.size < framesNeeded) {
            createIntermediateFrames(this, context, framesNeeded)
        }
    }

    //
    // region Intermediate frame generation
    //

    private fun createIntermediateFrames(
        scope: CoroutineScope,
        applicationContext: Context,
        numberOfFrames: Int
    ) =
        // Runs at once on the caller's thread, so requests from the one new-member consumer never
        // overlap and add the same frames twice.
        scope.launch(Dispatchers.Default, CoroutineStart.UNDISPATCHED) {
            // Generates only the missing tail. For example, 3 existing frames and a request for 5
            // gives 2 new frames.
            val framesToGenerate = numberOfFrames - intermediateIcons.size

            if (framesToGenerate > 0) {
                // Seeds the text with the spaces of the frames already present so the new frames
                // continue the sequence. With 3 existing frames it starts at 6 spaces, then builds
                // frames of 8 and 10 spaces.
                val sb = StringBuilder(" ".repeat(PLACEHOLDER_SIZE * intermediateIcons.size))

                repeat(framesToGenerate) {
                    sb.append(" ".repeat(PLACEHOLDER_SIZE))

                    val bitmap = TeamLocationIconFactory.createListenerIdTeamMarker(
                        applicationContext, sb.toString()
                    )

                    // If creating the descriptor throws, that frame is skipped without notice and
                    // the list stays shorter.
                    runCatching {
                        intermediateIcons.add(
                            BitmapDescriptorFactory.fromBitmap(bitmap)
                        )
                    }
                }
            }
        }

    //
    // endregion
    //

    fun animateMarkerListenerId(marker: Marker, teamLocationMarkerIcons: TeamLocationMarkerIcons) =
        animationSendChannel.offer(marker to teamLocationMarkerIcons)

    /**
     * Expands each received marker to its full name icon, keeps it shown for a while,
     * then contracts it back to its initial icon.
     */
    private fun showFullName(
        scope: CoroutineScope, actions: ReceiveChannel<Pair<Marker, TeamLocationMarkerIcons>>
    ) = scope.launch {
        // Handles one request at a time: expand, hold, contract. With the conflated channel,
        // requests offered meanwhile replace each other.
        for (action in actions) {
            animationExpandIcon(action.first, action.second)

            // The full-name icon stays up for 2000 ms before contracting.
            delay(DELAY_TIME_FOR_FULL_NAME)

            animationContractIcon(action.first, action.second)
        }
    }

    internal suspend fun animationExpandIcon(marker: Marker, teamLocationMarkerIcons: TeamLocationMarkerIcons) {
        val error = {
            LoggingUtil.logEvent(
                StateInconsistency,
                "MarkerAnimator_animationExpandIcon"
            )
        }

        // A marker without a tag, a missing full-name icon, or too few generated frames is logged
        // as a state inconsistency, and the icon is left unchanged.
        marker.tag ?: return error.invoke()

        val fullNameBitmap = teamLocationMarkerIcons.fullNameBitmap
            ?: return error.invoke()

        if (intermediateIcons.size < teamLocationMarkerIcons.framesNeeded) {
            return error.invoke()
        }

        // Raises the marker so the widening icon draws above neighbouring markers. It is not reset
        // after contracting.
        marker.zIndex = ANIMATION_Z_INDEX

        // Shows the first framesNeeded frames, widest last, each for 32 ms. For example, 5 frames
        // take 160 ms before the full name appears.
        intermediateIcons
            .take(teamLocationMarkerIcons.framesNeeded)
            .forEach { bitmap ->
                setIconOnMarker(marker, bitmap)
                delay(DELAY_TIME_FOR_ANIMATION)
            }
        setIconOnMarker(marker, fullNameBitmap)
    }

    internal suspend fun animationContractIcon(
        marker: Marker,
        teamLocationMarkerIcons: TeamLocationMarkerIcons
    ) {
        val error = {
            LoggingUtil.logEvent(
                StateInconsistency,
                "MarkerAnimator_animationContractIcon"
            )
        }

        marker.tag ?: return error.invoke()

        teamLocationMarkerIcons.fullNameBitmap
            ?: return error.invoke()

        if (intermediateIcons.size < teamLocationMarkerIcons.framesNeeded) {
            return error.invoke()
        }

        // Plays the same frames narrowest-last in reverse, then restores the initial icon.
        intermediateIcons
            .take(teamLocationMarkerIcons.framesNeeded)
            .asReversed()
            .forEach { bitmap ->
                setIconOnMarker(marker, bitmap)
                delay(DELAY_TIME_FOR_ANIMATION)
            }

        setIconOnMarker(marker, teamLocationMarkerIcons.initialBitmap)
    }

    fun animateMarkerMovement(newPosition: LatLng, markers: TeamLocationMapMarker) {
        // Starts from the marker's current position, which may be a point partway through a move
        // still in progress.
        val previousPoint = markers.defaultMarker.position
        val animation = BuildMarkerMoveAnimation(previousPoint, newPosition, markers)
        // offer on the rendezvous actor succeeds only while the builder waits in receive. An
        // update arriving while it is busy returns false and is dropped.
        animationBuilder.offer(animation)
    }

    private fun buildMoveAnimation(scope: CoroutineScope): SendChannel<BuildMarkerMoveAnimation> =
        scope.actor(
            backgroundCoroutineContext
        ) {
            for (animation in channel) {
                val locations = ArrayList<LatLng>().apply {
                    // Intermediate points between start and end, excluding both ends
                    var num = 1f
                    // Yields 15 points at fractions 1/16 through 15/16 along the spherical path.
                    while (num < MAX_NUMBER_OF_INTERMEDIATE_FRAMES) {
                        add(
                            interpolator.interpolate(
                                num / MAX_NUMBER_OF_INTERMEDIATE_FRAMES,
                                animation.startLocation,
                                animation.endLocation
                            )
                        )
                        num += 1f
                    }
                }

                // Suspends until the executor takes the list, so the builder cannot accept new
                // moves while a move is playing.
                animationExecutor.send(ExecuteMarkerMoveAnimation(locations, animation.markers))
            }
        }

    private fun runMoveAnimation(scope: CoroutineScope): SendChannel<ExecuteMarkerMoveAnimation> =
        scope.actor {
            for (animation in channel) {
                animation.locations.forEach {
                    // The listener-id marker is optional, but the default marker and the circle
                    // are always moved.
                    animation.markers.listenerIdMarker?.position = it
                    animation.markers.defaultMarker.position = it
                    animation.markers.accuracyCircle.center = it
                    // 15 points at 14 ms each make a move last about 210 ms.
                    delay(DELAY_TIME_PER_ANIMATION_FRAME)
                }
            }
        }

    companion object {
        /**
         * All delays are in milliseconds, as delay expects.
         */
        private const val DELAY_TIME_FOR_ANIMATION = 32L
        private const val DELAY_TIME_FOR_FULL_NAME = 2000L
        private const val DELAY_TIME_PER_ANIMATION_FRAME = 14L
        private const val MAX_NUMBER_OF_INTERMEDIATE_FRAMES = 16f

        private const val ANIMATION_Z_INDEX = 1f

        /**
         * Number of spaces added to the placeholder text for each intermediate frame.
         */
        private const val PLACEHOLDER_SIZE = 2

        private fun setIconOnMarker(marker: Marker, icon: BitmapDescriptor) {
            // Rechecked on every frame, so a marker whose tag is cleared mid-animation stops
            // receiving icons.
            if (marker.tag != null) {
                marker.setIcon(icon)
            }
        }
    }

}
