/*
 * Keeps team members' map markers in step with batches of polled locations, using two actors and
 * one consumer coroutine. Batches go to a buffered incoming actor on the default dispatcher. For
 * each device id it decides whether to add, update or remove a member. New members pass over a
 * rendezvous channel to a coroutine that draws their name icons. Every marker change then reaches
 * a main-thread actor, which alone holds the markers, circles and accuracy-visibility flag.
 * startProcessing supplies the context and map and starts the consumer; until it runs,
 * stopProcessing, bounds queries and accuracy toggles do nothing.
 */
package com.melmeza.livewire.features.teamlocation

import android.content.Context
import android.graphics.Color
import android.location.Location
import com.melmeza.livewire.enums.LocationColor
import com.melmeza.livewire.features.teamlocation.models.AnimateIcon
import com.melmeza.livewire.features.teamlocation.models.IncomingLocation
import com.melmeza.livewire.features.teamlocation.models.IncomingLocationMessage
import com.melmeza.livewire.features.teamlocation.models.ListenerIdAnimation
import com.melmeza.livewire.features.teamlocation.models.NewTeamMember
import com.melmeza.livewire.features.teamlocation.models.RemoveAllFromMap
import com.melmeza.livewire.features.teamlocation.models.RemoveTeamMember
import com.melmeza.livewire.features.teamlocation.models.TeamAccuracyVisibility
import com.melmeza.livewire.features.teamlocation.models.TeamLocationBounds
import com.melmeza.livewire.features.teamlocation.models.TeamLocationMapMarker
import com.melmeza.livewire.features.teamlocation.models.TeamLocationMarkerIcons
import com.melmeza.livewire.features.teamlocation.models.TeamLocationProcessingMessage
import com.melmeza.livewire.features.teamlocation.models.UpdateTeamMember
import com.melmeza.livewire.models.MapResponse
import com.melmeza.livewire.util.LoggingUtil
import com.melmeza.livewire.util.NeedlessPolling
import com.melmeza.livewire.util.StateInconsistency
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.BitmapDescriptor
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.CircleOptions
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.MarkerOptions
import java.util.Calendar
import java.util.Locale
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.ReceiveChannel
import kotlinx.coroutines.channels.SendChannel
import kotlinx.coroutines.channels.actor
import kotlinx.coroutines.launch

/**
 * isProFeatureFlag decides whether members get name-label markers besides the default one. A
 * member whose id equals usersDeviceId is labelled with USERS_NAME instead of its reported name.
 */
class TeamLocationHandler(
    private val isProFeatureFlag: Boolean,
    private val usersDeviceId: String,
    private val markerAnimator: MarkerAnimator = MarkerAnimator()
) : CoroutineScope {

    /**
     * Read when drawing icons in addNewTeamMember and addAllMarkersToMap, so it must be set by
     * startProcessing before the first new member is consumed.
     */
    private lateinit var applicationContext: Context

    /**
     * Becomes true only in startProcessing. It gates bounds, accuracy and remove-all requests, and
     * keeps the new-member consumer from being launched twice.
     */
    private var isInitialized = false

    private lateinit var map: GoogleMap

    /**
     * Parent job shared by both actors and every coroutine launched or started with async in this
     * scope.
     */
    private val job = Job()

    private val coroutineName = CoroutineName("TeamLocationHandler")

    private val backgroundDispatcher = Dispatchers.Default

    private val uiDispatcher = Dispatchers.Main

    /**
     * Work in this scope runs on Dispatchers.Default unless a builder overrides it with
     * uiDispatcher, as the marker actor and addAllMarkersToMap do.
     */
    override val coroutineContext: CoroutineContext
        get() = job + coroutineName + backgroundDispatcher

    /**
     * Unbuffered channel, so a send from the incoming actor suspends until addNewTeamMember
     * receives the response.
     */
    private val newTeamMemberChannel = Channel<MapResponse>()

    /**
     * The incoming actor below sends to this actor, so it is declared first.
     */
    private val processor = processTeamMemberActor()

    /**
     * newTeamMemberChannel is passed as an argument when this initializer runs, so it must be
     * initialized above this line.
     */
    private val incomingLocationProcessor = processIncomingLocation(newTeamMemberChannel)

    private val markerClickListener = GoogleMap.OnMarkerClickListener { marker ->

        if (marker != null) {

            // Only name-label markers get a tag, in addAllMarkersToMap. Clicks on default markers
            // find null here and request nothing.
            val tag = marker.tag as String?

            if (tag != null && tag.length > MAX_CHARACTERS_TO_DISPLAY) {
                // Only names longer than six characters animate. A tag "Alexandra" (9) queues
                // AnimateIcon, while "Sam" or "Me" does not. If the incoming buffer is full, offer
                // drops the request.
                incomingLocationProcessor.offer(AnimateIcon(tag))
            }

            // Returning true consumes the click, so the map skips its default behaviour of moving
            // the camera and showing an info window.
            true
        } else {
            false
        }
    }

    /**
     * May be called again with a new map. Each call replaces the stored context and map and
     * installs the click listener on that map.
     */
    fun startProcessing(applicationContext: Context, map: GoogleMap) {

        this.applicationContext = applicationContext

        this.map = map

        // Every map gets the click listener; only the first call starts the new-member consumer.
        this.map.setOnMarkerClickListener(markerClickListener)

        // Prevents a second consumer of newTeamMemberChannel, which would split new members
        // between two coroutines.
        if (!isInitialized) {

            addNewTeamMember(newTeamMemberChannel)
                .also { isInitialized = true }
        }
    }

    /**
     * Runs on the background dispatcher because removeAllFromMap may suspend. The returned Job
     * lets the caller wait until the request is queued.
     */
    fun stopProcessing(): Job = launch {
        removeAllFromMap()
    }

    /**
     * block runs later on the main thread inside the marker actor. It gets a builder holding every
     * default marker position, plus whether there were any markers. That flag lets the caller
     * avoid LatLngBounds.Builder.build(), which throws when no point was included.
     */
    fun getBoundsForTeam(block: (LatLngBounds.Builder, Boolean) -> Unit) {

        if (isInitialized) {
            // The marker actor has no buffer, so offer succeeds only if it is waiting for a
            // message at that moment; otherwise the request is dropped and block never runs.
            processor.offer(
                TeamLocationBounds(block)
            )
        }
    }

    fun changeTeamAccuracyVisibility(isActive: Boolean) {

        if (isInitialized) {
            // Same unbuffered offer as above, so a toggle can be dropped while the marker actor is
            // busy.
            processor.offer(
                TeamAccuracyVisibility(isActive)
            )
        }
    }

    /**
     * Uses send rather than offer, so the request waits for room in the incoming buffer instead of
     * being dropped.
     */
    private suspend fun removeAllFromMap() {
        if (isInitialized) {
            incomingLocationProcessor.send(
                RemoveAllFromMap
            )
        }
    }

    /**
     * Queues a batch of incoming team locations for processing.
     *
     */
    fun processIncomingLocation(locations: ArrayList<MapResponse>) {
        // No initialization check here. A batch offered while ten messages are already waiting is
        // dropped.
        incomingLocationProcessor.offer(
            IncomingLocation(locations)
        )
    }

    /**
     * Holds the only copy of which members are active or going stale. Every map change it decides
     * on is sent to the marker actor, or to newTeamMemberSendChannel for new members, in the order
     * decided.
     */
    private fun CoroutineScope.processIncomingLocation(
        newTeamMemberSendChannel: SendChannel<MapResponse>
    ): SendChannel<IncomingLocationMessage> = actor(
        capacity = INCOMING_CHANNEL_BUFFER_SIZE
    ) {

        // Device id to the last response that was acted on. Insertion order keeps removal requests
        // in the order members first appeared.
        val activeMembers = LinkedHashMap<String, MapResponse>()

        // Device id to the batch time at which an active member was first reported with the old
        // colour.
        val inactiveMembers = LinkedHashMap<String, Long>()

        for (message in channel) {

            when (message) {

                is IncomingLocation -> {

                    // One timestamp per batch, so every member's inactivity in this batch is
                    // measured from the same instant.
                    val currentTime = Calendar.getInstance().timeInMillis

                    message.locations.forEach { incomingResponse ->

                        val id = incomingResponse.deviceLocationId

                        when (incomingResponse.locColor) {

                            LocationColor.LOCATION_TEAM_COLOR_ACTIVE -> {

                                // A first report, or one after the member was dropped, stores the
                                // response and asks for markers. This send suspends until the icon
                                // coroutine takes it.
                                if (!activeMembers.containsKey(id)) {

                                    activeMembers[id] = incomingResponse

                                    // New Location Request
                                    newTeamMemberSendChannel.send(incomingResponse)

                                } else {

                                    activeMembers[id]?.let { storedActiveMember ->

                                        if (storedActiveMember.name != incomingResponse.name) {

                                            // The removal reaches the marker actor before the
                                            // replacement is sent, and that send returns only once
                                            // the actor has taken it. So the old markers are gone
                                            // before the NewTeamMember for the new name can
                                            // arrive.
                                            activeMembers[id] = incomingResponse

                                            // Remove Location Request (clears stale data)
                                            processor.send(RemoveTeamMember(id))

                                            // New Location Request (replaces the old marker for a new marker)
                                            newTeamMemberSendChannel.send(incomingResponse)

                                        } else {

                                            // Counts as new when latitude, longitude or the colour
                                            // changed; an unchanged location is logged as needless
                                            // polling.
                                            if (isResponseNew(storedActiveMember, incomingResponse)) {

                                                // Stored only when it changed, so the next
                                                // comparison is against the last position actually
                                                // animated to.
                                                activeMembers[id] = incomingResponse

                                                // Marker Update Request
                                                processor.send(UpdateTeamMember(incomingResponse))

                                            } else {

                                                // If a location is the same as its previous location from a previous polling request,
                                                // the incoming location will be ignored.
                                                LoggingUtil.logEvent(NeedlessPolling, "team_location")
                                            }
                                        }

                                        // Any active report for an existing member cancels a
                                        // pending inactivity timeout.
                                        inactiveMembers.remove(id)
                                    }
                                }
                            }

                            LocationColor.LOCATION_TEAM_COLOR_OLD -> {

                                // Only the first old-colour report starts the timer; later ones
                                // keep the original time. Old reports for unknown members are
                                // ignored. Example: first old report at t=0, again at t=15000,
                                // removed in the batch at t=20000 or later.
                                if (!inactiveMembers.containsKey(id) && activeMembers.containsKey(id)) {
                                    inactiveMembers[id] = currentTime
                                }
                            }

                            else -> {
                                // This should never happen
                                LoggingUtil.logEvent(StateInconsistency, "LOCATION_TEAM_COLOR: ${incomingResponse.locColor}")
                            }
                        }
                    }

                    // Timeouts are handled before the missing-member check. A member both timed
                    // out and absent is then already gone from activeMembers and gets only one
                    // removal request.
                    val removedFromInactive = cleanup(inactiveMembers, currentTime)

                    inactiveMembers.keys.removeAll(removedFromInactive)

                    activeMembers.keys.removeAll(removedFromInactive)

                    // An empty batch counts every active member as missing, so all their markers
                    // are removed.
                    val removedFromActive = findMissingTeamMembers(activeMembers, message.locations)

                    inactiveMembers.keys.removeAll(removedFromActive)

                    // Keeps inactiveMembers a subset of activeMembers.
                    activeMembers.keys.removeAll(removedFromActive)
                }

                is AnimateIcon -> {
                    // Animate the Marker Icon for this listener id
                    // The member may have been dropped before its marker was removed.
                    val foundListenerIdToAnimate = activeMembers.values.firstOrNull { mapResponse ->
                        mapResponse.name == message.name
                    } ?: continue

                    // Matches on the reported name, but animates by device id because the marker
                    // actor is keyed by id.
                    processor.send(ListenerIdAnimation(foundListenerIdToAnimate.deviceLocationId))
                }

                is RemoveAllFromMap -> {

                    // Only members this actor still tracks are removed from the map.
                    activeMembers.entries.forEach { member ->
                        processor.send(RemoveTeamMember(member.key))
                    }

                    // Forgotten with their markers, so a later report creates them anew.
                    activeMembers.clear()

                    // Both maps are emptied, so the next report of any member goes through the
                    // new-member path again.
                    inactiveMembers.clear()
                }
            }
        }
    }

    /**
     * Requests removal of every member that has been inactive for at least [MAX_INACTIVE_TIME]
     * and returns their ids.
     */
    private suspend fun cleanup(
        inactiveTeamMembers: Map<String, Long>,
        currentTime: Long
    ): List<String> {

        // Example with MAX_INACTIVE_TIME 20000: an entry stamped 5000 is removed at currentTime
        // 25000 or later, not at 24999. The filter copies the entries, so the caller can then
        // remove these keys from the same map.
        val removeCandidates = inactiveTeamMembers.filter {
            (currentTime - it.value) >= MAX_INACTIVE_TIME
        }.map { it.key }

        removeCandidates.forEach { key ->
            processor.send(RemoveTeamMember(key))
        }

        return removeCandidates
    }

    /**
     * Requests removal of every active member that is not part of [incomingResponse]
     * and returns their ids.
     */
    private suspend fun findMissingTeamMembers(
        activeMembers: Map<String, MapResponse>,
        incomingResponse: ArrayList<MapResponse>
    ): List<String> {

        // Includes ids reported with any colour, so a member still reported as old is not treated
        // as missing.
        val incomingIdSet = incomingResponse.map { it.deviceLocationId }

        // Example: active {a, b, c} and a batch with ids {a, c} requests removal of b only.
        val removeCandidates = activeMembers.filterNot {
            incomingIdSet.contains(it.key)
        }.map { it.key }

        removeCandidates.forEach { id ->
            processor.send(RemoveTeamMember(id))
        }

        return removeCandidates
    }

    /**
     * Runs on the main thread because it alone touches GoogleMap markers and circles. It has no
     * buffer, so each sender waits until its message is taken.
     */
    private fun processTeamMemberActor(): SendChannel<TeamLocationProcessingMessage> =
        actor(uiDispatcher + job + coroutineName) {

            // Starts hidden. Stored here so members added or updated later take the current
            // setting.
            var isTeamAccuracyVisible = false
            // Device id to that member's markers and circle.
            val teamLocationMarkers = LinkedHashMap<String, TeamLocationMapMarker>()

            for (m in channel) {

                when (m) {

                    is NewTeamMember -> {

                        // Awaiting keeps the actor from handling any later message, such as an
                        // update or removal for this member, until the markers exist.
                        val newTeamMember = addAllMarkersToMap(m).await()

                        // The circle is always created visible, so the current setting is applied
                        // before storing.
                        newTeamMember.accuracyCircle.isVisible = isTeamAccuracyVisible

                        teamLocationMarkers[m.mapResponse.deviceLocationId] = newTeamMember
                    }

                    is UpdateTeamMember -> {

                        val response = m.mapResponse

                        val teamMate = teamLocationMarkers[response.deviceLocationId]

                        val locationPosition = LatLng(response.location.latitude, response.location.longitude)

                        // If the member's NewTeamMember has not arrived yet, there is no entry and
                        // the update is skipped.
                        teamMate?.apply {
                            accuracyCircle.isVisible = isTeamAccuracyVisible
                            markerAnimator.animateMarkerMovement(locationPosition, this)
                        }
                    }

                    is RemoveTeamMember -> {

                        val deviceIdToRemove = m.deviceId

                        val teamMateToRemove = teamLocationMarkers[deviceIdToRemove]

                        // listenerIdMarker is null for members added without icons. An unknown id
                        // removes nothing.
                        teamMateToRemove?.apply {
                            listenerIdMarker?.remove()
                            defaultMarker.remove()
                            accuracyCircle.remove()
                        }

                        teamLocationMarkers.remove(deviceIdToRemove)
                    }

                    is ListenerIdAnimation -> {

                        val teamMarker = teamLocationMarkers[m.deviceId]

                        teamMarker?.apply {
                            listenerIdMarker?.let {
                                // Needs both the label marker and its icons. return@let skips the
                                // animation when icons are missing.
                                markerAnimator.animateMarkerListenerId(it, teamLocationMarkerIcons ?: return@let)
                            }
                        }
                    }

                    is TeamAccuracyVisibility -> {

                        val isTeamLocationAccuracyVisible = m.isVisible

                        // Circles are touched only when the setting actually changes.
                        if (isTeamAccuracyVisible != isTeamLocationAccuracyVisible) {

                            isTeamAccuracyVisible = isTeamLocationAccuracyVisible

                            teamLocationMarkers.values.forEach {
                                it.accuracyCircle.isVisible = isTeamAccuracyVisible
                            }
                        }
                    }

                    is TeamLocationBounds -> {

                        val hasMarkers = teamLocationMarkers.isNotEmpty()

                        val bounds = LatLngBounds.Builder()

                        teamLocationMarkers.values.forEach {
                            bounds.include(it.defaultMarker.position)
                        }

                        // Called on the main thread, inside the actor, before the next message is
                        // taken.
                        m.action(bounds, hasMarkers)
                    }
                }
            }
        }

    /**
     * Consumes new members one at a time on the background dispatcher, so bitmap drawing stays off
     * the main thread.
     */
    private fun addNewTeamMember(
        newTeamMemberReceiveChannel: ReceiveChannel<MapResponse>
    ) = launch {

        for (mapResponse in newTeamMemberReceiveChannel) {

            if (isProFeatureFlag) {

                // The user's own device is labelled USERS_NAME, matching the tag set in
                // addAllMarkersToMap.
                val name = if (mapResponse.deviceLocationId == usersDeviceId) USERS_NAME else mapResponse.name

                val nameSplitWith = when {
                    // Integer division after converting to double: "Alexandra" (9) gives 9 / 2.0 =
                    // 4.5, truncated to 4 frames; "Sam" gives MIN_FRAMES, 1.
                    name.length > MAX_CHARACTERS_TO_DISPLAY -> (name.length / NAME_SPLIT_SIZE).toInt()
                    else -> MIN_FRAMES
                }

                // initialBitmap shows the initials and fullNameBitmap the full name.
                val teamLocationMarkerIcons = TeamLocationMarkerIcons(
                    initialBitmap = BitmapDescriptorFactory.fromBitmap(
                        TeamLocationIconFactory.createListenerIdTeamMarker(
                            context = applicationContext,
                            name = getInitials(name)
                        )
                    ),
                    fullNameBitmap = BitmapDescriptorFactory.fromBitmap(
                        TeamLocationIconFactory.createListenerIdTeamMarker(
                            context = applicationContext,
                            name = name
                        )
                    ),
                    framesNeeded = nameSplitWith
                )

                processor.send(NewTeamMember(mapResponse, teamLocationMarkerIcons))

                // Called after each member, so the frame count reflects the most recently added
                // member.
                markerAnimator.updateIntermediateFrames(applicationContext, nameSplitWith)

            } else {

                // Without icons, addAllMarkersToMap creates no label marker, and that member can
                // never be animated.
                processor.send(NewTeamMember(mapResponse, null))
            }
        }
    }

    /**
     * Runs on the main thread because it adds objects to map. The caller awaits it inside the
     * marker actor.
     */
    private fun addAllMarkersToMap(
        teamMemberToAdd: NewTeamMember
    ): Deferred<TeamLocationMapMarker> = async(uiDispatcher + job + coroutineName) {

        val mapResponse = teamMemberToAdd.mapResponse

        val teamMatePosition = LatLng(
            mapResponse.location.latitude,
            mapResponse.location.longitude
        )

        val listenerIdMarker = teamMemberToAdd.teamLocationMarkerIcons?.let {

            (map.addMarker(getMarkerOptions(position = teamMatePosition, icon = it.initialBitmap, isListenerIdMarker = true))).apply {
                // The tag read by the click listener and matched by name in the AnimateIcon
                // handler.
                tag = if (teamMemberToAdd.mapResponse.deviceLocationId == usersDeviceId) USERS_NAME else mapResponse.name
                // Draws the label above the default marker, which has z-index 0.
                zIndex = TEAM_LOCATION_MARKER_Z_INDEX
            }
        }

        // The default icon is drawn off the main thread, in the handler's own context
        val defaultMarkerBitmap = async(this@TeamLocationHandler.coroutineContext) {
            BitmapDescriptorFactory.fromBitmap(TeamLocationIconFactory.createDefaultTeamMarker(applicationContext))
        }.await()

        // Added only after its bitmap is ready, so the label marker, when present, is placed
        // before it.
        val defaultMarker = map.addMarker(
            getMarkerOptions(position = teamMatePosition, icon = defaultMarkerBitmap)
        ).apply {
            zIndex = DEFAULT_MARKER_Z_INDEX
        }

        // Both Location accuracy and circle radius are in metres, so the circle covers the
        // reported uncertainty.
        val accuracyCircle = map.addCircle(getTeamAccuracyCircle(mapResponse.location))

        TeamLocationMapMarker(
            listenerIdMarker = listenerIdMarker,
            defaultMarker = defaultMarker,
            accuracyCircle = accuracyCircle,
            teamLocationMarkerIcons = teamMemberToAdd.teamLocationMarkerIcons
        )
    }

    companion object {

        /**
         * Horizontal anchor for all markers and vertical anchor for the default marker, centring
         * its icon on the position.
         */
        private const val DEFAULT_ANCHOR_POSITION = 0.5f

        /**
         * Vertical anchor 1.0 puts the label's bottom edge on the position, so the label sits
         * above the point.
         */
        private const val LISTENER_ID_ANCHOR_POSITION = 1.0f

        private const val TEAM_LOCATION_MARKER_Z_INDEX = 1f

        private const val DEFAULT_MARKER_Z_INDEX = 0f

        /**
         * Milliseconds a member may keep reporting the old colour before removal.
         */
        private const val MAX_INACTIVE_TIME = 20000L

        private const val MIN_FRAMES = 1

        private const val MAX_CHARACTERS_TO_DISPLAY = 6

        private const val NAME_SPLIT_SIZE = 2.0

        /**
         * Up to ten batches or requests can wait for the incoming actor. After that, offer drops
         * them and send suspends.
         */
        private const val INCOMING_CHANNEL_BUFFER_SIZE = 10

        private const val USERS_NAME = "Me"

        private const val ACCURACY_STROKE_WIDTH = 4f

        /**
         * The fill uses the same RGB as the opaque stroke but at low alpha, so the map stays
         * readable under the circle.
         */
        private val accuracyCircleFillColor = Color.argb(0x33, 0xFB, 0xA5, 0x00)
        private val accuracyCircleStrokeColor = Color.argb(0xFF, 0xFB, 0xA5, 0x00)

        private fun getMarkerOptions(
            position: LatLng,
            icon: BitmapDescriptor,
            isListenerIdMarker: Boolean = false
        ): MarkerOptions {

            val anchorPosition = if (isListenerIdMarker) LISTENER_ID_ANCHOR_POSITION else DEFAULT_ANCHOR_POSITION

            // flat(true) keeps the icon lying on the map surface, so it rotates and tilts with the
            // map.
            return MarkerOptions()
                .position(position)
                .flat(true)
                .anchor(DEFAULT_ANCHOR_POSITION, anchorPosition)
                .icon(icon)
        }

        private fun getTeamAccuracyCircle(location: Location): CircleOptions = CircleOptions()
            .center(LatLng(location.latitude, location.longitude))
            .fillColor(accuracyCircleFillColor)
            .strokeColor(accuracyCircleStrokeColor)
            .strokeWidth(ACCURACY_STROKE_WIDTH)
            .radius(location.accuracy.toDouble())

        // Private Helpers

        /**
         * Compares incoming location request to stored location request and validates
         * if it is a new location for an independent teammate.
         *
         */
        private fun isResponseNew(storedResponse: MapResponse, incomingResponse: MapResponse): Boolean =
            storedResponse.location.longitude != incomingResponse.location.longitude
                    || storedResponse.location.latitude != incomingResponse.location.latitude
                    || storedResponse.locColor != incomingResponse.locColor

        /**
         * Returns the upper-case initials of the first and last word of [name], the upper-case
         * first letter of a single word longer than [MAX_CHARACTERS_TO_DISPLAY], or the word itself.
         * Falls back to [name] on failure.
         */
        internal fun getInitials(name: String) = try {

            // Splits on each single whitespace character. Trimming first means leading or trailing
            // spaces add no empty first or last word.
            val words = name.trim().split("\\s".toRegex())

            when {
                // Example: "john ronald smith" gives "JS"; middle words are ignored.
                words.size >= 2 -> {
                    words.first().substring(0, 1).uppercase(Locale.getDefault()) + words.last().substring(0, 1).uppercase(Locale.getDefault())
                }
                // A single long word keeps only its first letter, for example "Alexandra" gives
                // "A". Shorter words such as "Sam" or "Me" are returned unchanged.
                words.first().length > MAX_CHARACTERS_TO_DISPLAY ->                     words.first().substring(0, 1).uppercase(Locale.getDefault())
                else -> words.first()
            }
        } catch (e: Exception) {
            // Any exception returns the untrimmed name unchanged.
            name
        }
    }
}
