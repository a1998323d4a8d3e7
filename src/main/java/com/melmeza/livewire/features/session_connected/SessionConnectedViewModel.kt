package com.melmeza.livewire.features.session_connected

import android.app.Application
import android.location.Location
import android.os.Handler
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.viewModelScope
import arrow.core.None
import arrow.core.Option
import arrow.core.Tuple2
import arrow.core.extensions.option.applicative.applicative
import arrow.core.toOption
import com.melmeza.livewire.R
import com.melmeza.livewire.core.BaseViewModel
import com.melmeza.livewire.core.ErrorHandlerWithSingleAction
import com.melmeza.livewire.core.LiveEvent
import com.melmeza.livewire.domain.location.GetTeamLocationUseCase
import com.melmeza.livewire.domain.location.GetTransmitterLocationUseCase
import com.melmeza.livewire.domain.session.EndSessionUseCase
import com.melmeza.livewire.features.map.MapCameraHandler
import com.melmeza.livewire.features.map.MapInteractionListener
import com.melmeza.livewire.features.map.MapLayerListDialogFragment
import com.melmeza.livewire.features.map.MapLayerState
import com.melmeza.livewire.features.preferences.PreferenceRepository
import com.melmeza.livewire.features.pushToTalk.PTTClient
import com.melmeza.livewire.features.pushToTalk.models.PttParams
import com.melmeza.livewire.features.speakerphone.SpeakerphoneHandler
import com.melmeza.livewire.features.teamlocation.TeamLocationService
import com.melmeza.livewire.helpers.ApiLocationSource
import com.melmeza.livewire.helpers.LiveWireLocationHlpr
import com.melmeza.livewire.helpers.UpdateBugMapTask
import com.melmeza.livewire.models.MapResponse
import com.melmeza.livewire.util.LoggingUtil
import com.melmeza.livewire.util.StateInconsistency
import com.google.android.gms.maps.CameraUpdate
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.model.Circle
import com.google.android.gms.maps.model.CircleOptions
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import java.util.ArrayList
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.kodein.di.generic.instance

/**
 * ViewModel for a connected session: it drives the PTT call, the speakerphone, team location and
 * the transmitter map. It receives the map through onMapReady.
 */
class SessionConnectedViewModel(application: Application) : BaseViewModel(application),
    OnMapReadyCallback {

    //region dependencies
    internal val preferenceRepository by instance<PreferenceRepository>()
    private val getTeamLocationUseCase by instance<GetTeamLocationUseCase>()
    internal val getTransmitterLocationUseCase by instance<GetTransmitterLocationUseCase>()
    private val endSessionUseCase by instance<EndSessionUseCase>()
    internal val speakerphoneHandler by instance<SpeakerphoneHandler>()
    internal val pttClient by instance<PTTClient>()
    //endregion

    // region google map models
    internal var googleMap: GoogleMap? = null

    internal var locationSource: ApiLocationSource? = null
    internal var mBugMarker: Marker? = null
    internal var mBugAccuracy: Circle? = null
    internal var mLastMapResponse: MapResponse? = null
    internal var mShowNoMapMessage = false
    private var mLiveWireSessionUniqueId: String? = null
    private var mUpdateMapTask: UpdateBugMapTask? = null
    private var userNotifiedPttDisabled = false

    internal val _isLocationHandlerEnabled = MutableLiveData<LiveEvent<Boolean>>()
    internal val _myLocationBtnVisible = MutableLiveData<Boolean>(false)
    var parentFragmentLifecycle: Lifecycle? = null

    internal val _isSessionEnded = MutableLiveData<LiveEvent<Boolean>>()
    val isSessionEnded: LiveData<LiveEvent<Boolean>>
        get() = _isSessionEnded

    val isLocationHandlerEnabled: LiveData<LiveEvent<Boolean>>
        get() = _isLocationHandlerEnabled

    val myLocationBtnVisible: LiveData<Boolean>
        get() = _myLocationBtnVisible

    private lateinit var virtualNumber: String

    companion object {
        internal const val LAT_LONG_ACC_NOT_VALID = -9999.0

        private const val US_CENTER_LAT = 39.50
        private const val US_CENTER_LONG = -98.57
        private const val US_CENTER_ACC = 1f
        private const val US_CENTER_ZOOM = 2f
        internal const val MAX_ANIMATION_ZOOM_LEVEL = 17f
    }
    //endregion

    //region TeamLocationService
    internal var teamLocationService: TeamLocationService? = null

    val teamLocationFeatureActive = MutableLiveData<Boolean>()

    private val teamLocationLiveDataObserver = Observer<Boolean> {
        changeTeamLocationServiceState(isActive = it)
        _isTeamLocationVisible.postValue(it)
        _isLocationHandlerEnabled.postValue(LiveEvent(it))
    }

    val isFollowingTransmitter = MutableLiveData<Boolean>(false)

    /**
     * Without a service, this creates one and calls itself again so the second branch starts it.
     * That needs isActive true and a ready map; any other case, including a deactivate with no
     * service, is only logged. A null isActive throws at the !!.
     */
    internal fun changeTeamLocationServiceState(isActive: Boolean?) {
        teamLocationService.toOption()
            .fold(
                {
                    if (isActive!! && googleMap != null)run{
                        teamLocationService = TeamLocationService(getTeamLocationUseCase)
                        changeTeamLocationServiceState(isActive)
                    } else {
                        LoggingUtil.logEvent(StateInconsistency, "TeamLocationServiceState")
                    }
                },
                { service ->
                    if (isActive!!) {
                        // Runs only when both the map and isPro.value are present. Otherwise
                        // nothing is started, but the service is still added as a lifecycle
                        // observer below.
                        Option.applicative().map(
                            googleMap.toOption(),
                            isPro.value.toOption(),
                            { (googleMap, isPro) ->
                                googleMap.isMyLocationEnabled = isActive && LiveWireLocationHlpr.shouldShareLocation()
                                with(googleMap.uiSettings) {
                                    isMyLocationButtonEnabled = isActive
                                }
                                TeamLocationStateLambda(service, this, isActive)(Tuple2(googleMap, isPro))
                                _isTransmitterStatusVisible.postValue(true)
                                isPro
                            }
                        )

                        parentFragmentLifecycle?.addObserver(service)
                    } else {
                        service.stopTeamLocationService()
                        parentFragmentLifecycle?.removeObserver(service)
                        // Clearing the field lets the next activation build a fresh service
                        // through the first branch.
                        teamLocationService = null
                    }
                }
            )
    }

    fun toggleFollowTeam(shouldFollowTeam: Boolean) {
        // Following the team and following the transmitter exclude each other.
        if (shouldFollowTeam) {
            isFollowingTransmitter.postValue(false)
        }
        fitTeamInView(shouldFollowTeam)
    }

    fun toggleFollowTransmitter() {
        // A null follow state does nothing. postValue is asynchronous, so `it` is the state before
        // the toggle. The camera moves to the last transmitter location, keeping the current zoom,
        // whenever one exists.
        isFollowingTransmitter.value
            .toOption()
            .flatMap {
                isFollowingTransmitter.postValue(!it)
                if (!it) {
                    toggleFollowTeam(shouldFollowTeam = false)
                }
                mLastMapResponse.toOption()
            }.map { mapResponse ->
                val location: Location = mapResponse.location
                googleMap?.run {
                    moveCamera(
                        CameraUpdateFactory.newLatLngZoom(
                            LatLng(
                                location.latitude,
                                location.longitude
                            ), this.cameraPosition.zoom
                        )
                    )
                }
            }
    }

    val pttButtonStateMachine = PttButtonStateMachine()

    /**
     * Emits true while PTT is pressed or activated. shouldTransmit drops repeated activation
     * values. A release while activated still emits true, so the call stays unmuted.
     */
    internal val pttMerger = MediatorLiveData<Boolean>().apply {
        var shouldTransmit = false
        addSource(
            pttButtonStateMachine.isPttActivated
        ) { pttActivated ->
            if (pttActivated != shouldTransmit) {
                shouldTransmit = pttActivated
                postValue(pttActivated)
            }
        }
        addSource(pttButtonStateMachine.isPttPressed) { pttPressed ->
            postValue(pttPressed || pttButtonStateMachine.isPttActivated.value == true)
        }
    }
    private val pttMergerObserver = Observer<Boolean> {
        // The call is muted whenever the merged PTT state is false.
        pttClient.setCallMuted(!it)
        if(it){
            _playSound.setValue(LiveEvent(R.raw.ptt_toggle))
        }
    }

    private val _isTeamLocationVisible = MutableLiveData<Boolean>(false)
    val isTeamLocationVisible: LiveData<Boolean>
        get() = _isTeamLocationVisible

    internal val _isTransmitterStatusVisible = MutableLiveData<Boolean>(false)
    val isTransmitterStatusVisible: LiveData<Boolean>
        get() = _isTransmitterStatusVisible

    internal val _transmitterStatusBackground = MutableLiveData<Int>(R.drawable.bg_transmitter_audio_only)
    val transmitterStatusBackground: LiveData<Int>
        get() = _transmitterStatusBackground

    internal val _transmitterStatusText = MutableLiveData<String>()
    val transmitterStatusText: LiveData<String>
        get() = _transmitterStatusText

    private val _showDialogFragment = MutableLiveData<LiveEvent<DialogFragment>>()
    val showDialogFragment: LiveData<LiveEvent<DialogFragment>>
        get() = _showDialogFragment

    fun setDisplayInfo(displayDensity: Float, displayWidth: Int) {
        locationSource = ApiLocationSource(
            displayDensity,
            displayWidth,
            mapListener
        )
        googleMap?.setLocationSource(locationSource)
    }

    // Restarts the transmitter location updates after the given delay in milliseconds
    internal fun restartBugService(delay: Long = 4000L) {
        // Runs on Dispatchers.Default, so the listener callbacks it triggers arrive off the main
        // thread. That is why the map work below is relaunched on Main.
        viewModelScope.launch(Dispatchers.Default) {
            awaitAndRestartBugService(viewModelScope, delay)
        }
    }

    /**
     * True when there is no previous response or any of color, latitude, longitude or accuracy
     * differ. Doubles are compared exactly, so any tiny change counts as new.
     */
    internal fun checkIfMapResponseIsNew(
        currentMapResponse: MapResponse,
        lastMapResponse: MapResponse?
    ) = !(lastMapResponse != null && currentMapResponse.locColor == lastMapResponse.locColor
            && currentMapResponse.location.latitude == lastMapResponse.location.latitude
            && currentMapResponse.location.longitude == lastMapResponse.location.longitude
            && currentMapResponse.location.accuracy == lastMapResponse.location.accuracy)

    //region PTTClient and Listener

    val speakerPhoneFeatureActive = MutableLiveData<Boolean>()

    private val speakerPhoneObserver = object : Observer<Boolean> {
        override fun onChanged(isActive: Boolean?) {
            isActive.toOption().map {
                speakerphoneHandler.handleAudioSource()

                if (it) {
                    _playSound.postValue(LiveEvent(R.raw.ivr_speakerphone_on))
                } else {
                    _playSound.postValue(LiveEvent(R.raw.ivr_speakerphone_off))
                }
            }
        }
    }

    val isActionMenuVisible = MutableLiveData<Boolean>(false)
    internal val _isProgressBarVisible = MutableLiveData<Boolean>(false)
    val isProgressBarVisible: LiveData<Boolean>
        get() = _isProgressBarVisible
    internal val _playSound = MutableLiveData<LiveEvent<Int>>()
    val playSound: LiveData<LiveEvent<Int>>
        get() = _playSound

    internal var shouldAttemptRedial = true

    private val proObserver = object : Observer<Boolean> {
        override fun onChanged(isPro: Boolean?) {
            isPro.toOption().map {
                if (it) {
                    teamLocationFeatureActive.removeObserver(teamLocationLiveDataObserver)
                    teamLocationFeatureActive.postValue(false)
                    _isProgressBarVisible.postValue(false)
                    _isTeamLocationVisible.postValue(false)
                    _isTransmitterStatusVisible.postValue(false)
                    teamLocationService?.stopTeamLocationService()
                    // Re-registering delivers the current value to the observer again. The false
                    // posted above arrives afterwards.
                    teamLocationFeatureActive.observeForever(teamLocationLiveDataObserver)
                } else {
                    _isTeamLocationVisible.postValue(false)
                    _actionsEnabled.postValue(false)
                    errorEvent.postValue(
                        ErrorHandlerWithSingleAction(
                            errorMessage = R.string.error_pro_required,
                            actionText = R.string.error_pro_required_action,
                            action = ActionsButtonClickedLambda
                        )
                    )
                }
            }
        }
    }
    internal val isPro = MutableLiveData<Boolean>(false)
    private val proStatusObserver = ProObserver(this)
    private val speakerPhoneSwitchObserver = SpeakerPhoneObserver(this)
    /**
     * Listeners are set only on the first connect, which waits 2000 ms. A reconnect dials at once.
     */
    private fun connectToPTT(initial: Boolean) {
        if (initial) {
            pttClient.setListeners(clientListener, pttListener)
            launchPTT(2000L)
        } else {
            launchPTT(0L)
        }
    }

    private fun launchPTT(delay: Long) {
        viewModelScope.launch(Dispatchers.Default) {
            delay(delay)
            // Checked after the delay, so a disconnect during the wait cancels the dial.
            if (!isShuttingDown) run {
                pttClient.makeCall(
                    getApplication(),
                    getTwimlParams()
                )
            }
        }
    }

    internal suspend fun getTwimlParams(): Map<String, String> {
        // Assigns the lateinit field; reading virtualNumber before the first call throws.
        virtualNumber =
            preferenceRepository.getStoredVirtualNumber()
        val listenerName = preferenceRepository.getStoredListenerName()
        val deviceId = preferenceRepository.getDeviceId()
        val params =
            PttParams(
                bugNumber = virtualNumber,
                listenerName = listenerName,
                deviceIdentifier = deviceId
            )
        return params.getTwiMLParams()
    }

    private val clientListener = ClientListener(this)

    private val pttListener = ViewModelPttListener(this)

    var isShuttingDown : Boolean = false

    /**
     * Nothing here sets shouldAttemptRedial back to true, so at most one redial is made per
     * ViewModel.
     */
    internal fun attemptPttReconnect() {
        if (shouldAttemptRedial && !isShuttingDown) run {
            shouldAttemptRedial = false
            connectToPTT(initial = false)
        }
    }

    internal var currentMapLayerState: MapLayerState = MapLayerState(
        isSharingLocation = LiveWireLocationHlpr.shouldShareLocation()
    )

    private val mapLayerInteractionListener = MapLayerListener(this)

    //region controls
    //region connect to conference call
    fun disconnectConferenceClick() {
        // Set before ending the call, so a pending launchPTT or reconnect skips dialing.
        isShuttingDown = true
        pttClient.endCall()
        _isProgressBarVisible.postValue(true)
        _playSound.postValue(LiveEvent(R.raw.stop_monitoring))
        changeTeamLocationServiceState(isActive = false)
        _isLocationHandlerEnabled.postValue(LiveEvent(false))
        // Stores the feature states as they were before disconnect; each is stored only when its
        // value is non-null.
        viewModelScope.launch(Dispatchers.Default) {
            _isTeamLocationVisible.value?.let {
                preferenceRepository.teamLocationFeatureEnabled = it
            }
            speakerPhoneFeatureActive.value?.let {
                preferenceRepository.speakerphoneFeatureEnabled = it
            }
            speakerphoneHandler.setAudioFocus(false)
        }
        teamLocationService?.stopTeamLocationService()
        endSessionUseCase(
            None,
            viewModelScope
        ) {
            // The session-ended event is posted only from the end-session callback, not when
            // disconnect starts.
            _isSessionEnded.postValue(LiveEvent(true))
        }
    }
    //endregion connect to conference call

    private val mBugMapUpdateHandler = Handler()

    //region map listener
    private val mapListener = object : MapListener {

        override fun onSetMyLocationEnabled(enabled: Boolean) {
            googleMap?.let { googleMap ->
                // The setter throws off the main thread; a call already on main still runs at once.
                viewModelScope.launch(Dispatchers.Main.immediate) {
                    runCatching {
                        googleMap.isMyLocationEnabled = enabled
                    }
                }
            }
        }

        override fun onMoveCamera(cameraUpdate: CameraUpdate) {
            googleMap?.let { googleMap ->
                viewModelScope.launch(Dispatchers.Main) {
                    MapListenerMoveCameraLambda(googleMap, this@SessionConnectedViewModel, cameraUpdate)()
                }
            }
        }

        override fun onAddBubble(markerOptions: MarkerOptions, circleOptions: CircleOptions) {
            googleMap?.let { googleMap ->
                viewModelScope.launch(Dispatchers.Main) {
                    MapListenerAddBubbleLambda(googleMap, this@SessionConnectedViewModel, circleOptions, markerOptions)()
                }
            }
        }

        override fun onRemoveBubble() {
            removeBubble()
        }

        override fun onFollowTeam() {
            fitTeamInView(shouldFollowTeam = true)
        }
    }

    internal val mAccListener: BugListener = AccListener(this)

    // Receives the transmitter location updates and forwards map changes to the map listener
    private val inlineAccListener = object : BugListener {
        override fun onSetMyLocationEnabled(enabled: Boolean) {
            mapListener.onSetMyLocationEnabled(enabled)
        }

        override fun onRemoveBubble() {
            mapListener.onRemoveBubble()
        }

        override fun onMoveCamera(cameraUpdate: CameraUpdate) {
            mapListener.onMoveCamera(cameraUpdate)
        }

        override fun onAddBubble(markerOptions: MarkerOptions, circleOptions: CircleOptions) {
            mapListener.onAddBubble(markerOptions, circleOptions)
        }

        override fun onFollowTeam() {
            mapListener.onFollowTeam()
        }

        override fun onBugUpdateDone() {
            // Each finished transmitter update schedules the next after the default 4000 ms delay,
            // which forms a polling loop.
            restartBugService()
        }

        override fun onBugUpdateSourceLocation(currentMapResponse: MapResponse) {
            // The stored response is replaced only when it differs from the previous one.
            if (checkIfMapResponseIsNew(currentMapResponse, mLastMapResponse)) {
                mLastMapResponse = currentMapResponse
            }
        }

        override val hasLastLocation: Boolean get() = mLastMapResponse != null
    }

    internal fun removeBubble() {
        // Markers and circles must be removed on the main thread. The fields are cleared either
        // way, so a second call does nothing.
        viewModelScope.launch(Dispatchers.Main) {
            if (mBugMarker != null) {
                mBugMarker!!.remove()
            }
            mBugMarker = null
            if (mBugAccuracy != null) {
                mBugAccuracy!!.remove()
            }
            mBugAccuracy = null
        }
    }

    internal fun mapListenerOnSetMyLocationEnabled(enabled: Boolean) = mapListener.onSetMyLocationEnabled(enabled)

    internal fun mapListenerOnMoveCamera(cameraUpdate: CameraUpdate) = mapListener.onMoveCamera(cameraUpdate)

    internal fun mapListenerOnAddBubble(markerOptions: MarkerOptions, circleOptions: CircleOptions) =
        mapListener.onAddBubble(markerOptions, circleOptions)

    interface MapListener {
        fun onSetMyLocationEnabled(enabled: Boolean)
        fun onRemoveBubble()
        fun onMoveCamera(cameraUpdate: CameraUpdate)
        fun onAddBubble(markerOptions: MarkerOptions, circleOptions: CircleOptions)
        fun onFollowTeam()
    }

    interface BugListener : MapListener {
        fun onBugUpdateDone()
        fun onBugUpdateSourceLocation(currentMapResponse: MapResponse)
        val hasLastLocation: Boolean
    }

    interface TeamListener {
        fun onTeamUpdateDone()
        fun onTeamUpdateLocations(mapResponseList: ArrayList<MapResponse>?)
    }
    //endregion map listener

    internal val _actionsEnabled = MutableLiveData<Boolean>(true)
    val actionsEnabled: LiveData<Boolean>
        get() = _actionsEnabled

    /**
     * Observers are registered before the stored preferences are posted, so those values reach
     * them. isPro already holds false, so observing it delivers false at once to the PTT state
     * machine.
     */
    init {
        teamLocationFeatureActive.observeForever(teamLocationLiveDataObserver)
        speakerPhoneFeatureActive.observeForever(speakerPhoneSwitchObserver)
        viewModelScope.launch {
            teamLocationFeatureActive.postValue(preferenceRepository.teamLocationFeatureEnabled)
            speakerPhoneFeatureActive.postValue(preferenceRepository.speakerphoneFeatureEnabled)
            speakerphoneHandler.handleAudioSource()
        }
        connectToPTT(initial = true)
        isPro.observeForever(proStatusObserver)
        pttMerger.observeForever(pttMergerObserver)
    }

    /**
     * The callback runs only when the team feature value and a team location service both exist.
     */
    internal fun fitTeamInView(shouldFollowTeam: Boolean) {
        Option.applicative().map(
            teamLocationFeatureActive.value.toOption(),
            teamLocationService.toOption(),
            FitTeamInView(this, shouldFollowTeam)
        )
    }

    fun onMapLayersClicked(){
        _showDialogFragment.postValue(
            LiveEvent(
                MapLayerListDialogFragment.newInstance(
                    mapLayerInteractionListener,
                    currentMapLayerState
                )
            )
        )
    }

    /**
     * The camera starts centered on the US at zoom 2. locationSource is null until setDisplayInfo
     * runs, which sets it on the map itself when called later.
     */
    override fun onMapReady(map: GoogleMap?) {
        googleMap = map
        googleMap?.apply {
            setLocationSource(locationSource)
            this.uiSettings.isZoomControlsEnabled = false
            this.uiSettings.isMyLocationButtonEnabled = false
            this.moveCamera(
                CameraUpdateFactory.newLatLngZoom(
                    centerMapOnUS(),
                    US_CENTER_ZOOM
                )
            )
            mapCameraHandler =
                MapCameraHandler(
                    this,
                    object : MapInteractionListener {
                        // A user gesture stops both follow modes.
                        override fun userMovedMap() {
                            isFollowingTransmitter.postValue(false)
                            toggleFollowTeam(false)
                            googleMap?.apply {
                                this.setMaxZoomPreference(this.maxZoomLevel)
                            }
                        }
                    }
                )
            viewModelScope.launch {
                MapReadyDelayLambda(this@SessionConnectedViewModel)()
            }
        }
        // Starts the transmitter polling loop; any exception from starting it is swallowed.
        runCatching {
            restartBugService()
        }
    }

    internal lateinit var mapCameraHandler: MapCameraHandler

    fun onActionsButtonClicked() {
        isPro.value.toOption().map {
            if (it) {
                isActionMenuVisible.value?.let {
                    // The menu flips only when it already has a value. A tap that comes before the
                    // previous post is delivered reads the old state.
                    isActionMenuVisible.postValue(!it)
                }
            } else {
                _actionsEnabled.postValue(false)
                errorEvent.postValue(
                    ErrorHandlerWithSingleAction(
                        errorMessage = R.string.error_pro_required,
                        actionText = R.string.error_pro_required_action,
                        action = ActionsButtonClickedLambda
                    )
                )
            }
        }
    }

    //region MapActivity
    private fun centerMapOnUS(): LatLng {
        return LatLng(US_CENTER_LAT, US_CENTER_LONG)
    }
    //endregion MapActivity

    //region Activity Lifecycle
    override fun onCleared() {
        super.onCleared()
        // Observers added with observeForever are not tied to a lifecycle and keep this ViewModel
        // reachable, so each is removed here.
        teamLocationFeatureActive.removeObserver(teamLocationLiveDataObserver)
        speakerPhoneFeatureActive.removeObserver(speakerPhoneSwitchObserver)
        isPro.removeObserver(proStatusObserver)
        speakerphoneHandler.setAudioFocus(false)
        pttMerger.removeSource(pttButtonStateMachine.isPttPressed)
        pttMerger.removeSource(pttButtonStateMachine.isPttActivated)
        pttMerger.removeObserver(pttMergerObserver)
    }
    //endregion Activity Lifecycle
}
