/*
 * Runs the connected-session screen under Robolectric against the stub server. connect() logs in
 * as the first transmitter through LoginViewModel and waits for SessionConnectedFragment. It then
 * captures the fragment, its view model and the one session that appeared on the server. Tests
 * drive the screen with clicks and raw touch events. They observe results through view-model
 * LiveData, stub server state, and private fields read by reflection, such as the PTT call's mute
 * flag and the map's markers. Every test calls connect() first, which also stores the activity
 * controller so a test can recreate the activity.
 */
package com.melmeza.livewire.features.session_connected

import android.content.Context
import android.location.Location
import android.location.LocationManager
import android.media.AudioManager
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.Button
import android.widget.SeekBar
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProviders
import androidx.navigation.fragment.NavHostFragment
import com.fasterxml.jackson.databind.ObjectMapper
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.Marker
import com.melmeza.livewire.R
import com.melmeza.livewire.activities.MainActivity
import com.melmeza.livewire.features.login.LoginFragment
import com.melmeza.livewire.features.login.LoginViewModel
import com.melmeza.livewire.features.speakerphone.LegacySpeakerphoneHandler
import com.melmeza.livewire.features.speakerphone.UpdatedSpeakerphoneHandler
import com.melmeza.livewire.stubserver.LiveWireStubServer
import com.melmeza.livewire.support.Phone
import com.twilio.voice.CallState
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import java.util.concurrent.ConcurrentHashMap

@RunWith(RobolectricTestRunner::class)
class SessionConnectedFragmentTest {

    /**
     * These lateinit fields are set only by connect(); reading one before that call throws.
     */
    private lateinit var activity: MainActivity
    private lateinit var fragment: SessionConnectedFragment
    private lateinit var vm: SessionConnectedViewModel
    private lateinit var session: LiveWireStubServer.Session
    /**
     * This is a getter, so it reads the server's first transmitter each time it is used rather
     * than once at construction.
     */
    private val transmitter get() = Phone.server.transmitters[0]

    /**
     * The nav host's primaryNavigationFragment is the fragment of the current destination, so
     * tests use it to tell which screen is showing.
     */
    private fun current(): Fragment? = (activity.supportFragmentManager
        .findFragmentById(R.id.nav_host_fragment) as NavHostFragment).childFragmentManager.primaryNavigationFragment

    /** Joins the first transmitter's session through the login screen, as the user does. */
    private fun connect() {
        Phone.setUp()
        val app = RuntimeEnvironment.getApplication()
        // Consent is committed under the same key the splash tests use, so the launch skips the
        // disclosure screen.
        androidx.preference.PreferenceManager.getDefaultSharedPreferences(app).edit()
            .putBoolean("PREF::USER_DATA_DISCLOSURE", true).commit()
        // Existing session keys are saved so that the session this login creates is the only key
        // missing from the set.
        val before = Phone.server.sessions.keys.toSet()
        activity = Robolectric.buildActivity(MainActivity::class.java).also { controller = it }.setup().get()
        Phone.waitUntil { current() is LoginFragment }
        // The login view model's stored fields are set directly and join is triggered on it,
        // instead of typing into the form.
        ViewModelProviders.of(current()!!).get(LoginViewModel::class.java).apply {
            storedVirtualNumberLiveData.value = transmitter.virtualNumber
            storedPinLiveData.value = transmitter.pin
            storedListenerNameLiveData.value = "Alice"
            joinConferenceClicked()
        }
        try { Phone.waitUntil(40_000) { current() is SessionConnectedFragment } } catch (e: IllegalStateException) {
            throw AssertionError("login: " + current() + " " + Phone.server.sessions.size + " " + ViewModelProviders.of(current()!!).get(LoginViewModel::class.java).errorEvent.value, e)
        }
        fragment = current() as SessionConnectedFragment
        vm = ViewModelProviders.of(fragment).get(SessionConnectedViewModel::class.java)
        // single asserts that exactly one new session appeared during this connect.
        session = Phone.server.sessions.filterKeys { it !in before }.values.single()
        // The screen counts as ready only when pro status is true, the PTT client is connected and
        // the map exists. After that, PTT and actions must both become enabled.
        Phone.waitUntil(20_000) { vm.isPro.value == true && vm.pttClient.isConnected() && vm.googleMap != null }
        Phone.waitUntil { vm.pttButtonStateMachine.isPttEnabled.value == true && vm.actionsEnabled.value == true }
    }

    private fun <T : View> view(id: Int): T = fragment.requireView().findViewById(id)

    /**
     * Walks from the object's class up through its superclasses to the first one that declares the
     * field, so inherited private fields are found. first throws if no class declares it.
     */
    private fun field(o: Any, name: String): Any? =
        generateSequence<Class<*>>(o.javaClass) { it.superclass }.first { c -> c.declaredFields.any { it.name == name } }
            .getDeclaredField(name).apply { isAccessible = true }.get(o)

    /** The mute flag of the PTT call (the voice stand-in keeps it; the app only sets it). */
    private fun pttMuted() = field(field(field(vm.pttClient, "callDelegate")!!, "activeCall")!!, "muted") as Boolean

    @Suppress("UNCHECKED_CAST")
    private fun markers() = field(vm.googleMap!!, "markers") as List<Marker>

    /**
     * The down time and event time are both now, and metaState is 0. x and y default to one pixel
     * inside the view.
     */
    private fun touch(v: View, action: Int, x: Float = 1f, y: Float = 1f) {
        val t = SystemClock.uptimeMillis()
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, action, x, y, 0))
    }

    /** The layers sheet is shown on the activity's fragment manager, the action dialogs on the nav host's. */
    private fun dialog(tag: String) = (activity.supportFragmentManager.findFragmentByTag(tag)
        ?: current()?.parentFragmentManager?.findFragmentByTag(tag)) as DialogFragment?

    @Test
    fun pushToTalkUnmutesOnlyWhileHeldOrLatched() {
        connect()
        val ptt = view<SeekBar>(R.id.sessionConnectedLayout_ptt_btn)
        // The call starts muted. A press must unmute it and a release must mute it again.
        assertTrue(pttMuted())
        touch(ptt, MotionEvent.ACTION_DOWN)
        Phone.waitUntil { !pttMuted() }
        touch(ptt, MotionEvent.ACTION_UP)
        Phone.waitUntil { pttMuted() }
        // Slide past the latch: the call stays open after release.
        touch(ptt, MotionEvent.ACTION_DOWN)
        // Setting progress to max between down and up is the slide past the latch. The call must
        // then stay activated and unmuted after release, and the merge flag must turn true within
        // one second.
        ptt.progress = ptt.max
        touch(ptt, MotionEvent.ACTION_UP)
        Phone.waitUntil { vm.pttButtonStateMachine.isPttActivated.value == true && !pttMuted() }
        Phone.waitUntil(1_000) { vm.pttMerger.value == true }
        assertFalse(pttMuted())
    }

    @Test
    fun transmitterLocationShowsStatusChipAndMarker() {
        connect()
        Phone.waitUntil(20_000) { vm.mBugMarker != null }
        val chip = view<Button>(R.id.sessionConnectedLayout_gps_status_img)
        assertEquals(vm.transmitterStatusText.value, chip.text.toString())
        assertTrue(chip.text.isNotEmpty())
        // The marker position must match the server's transmitter coordinates to within 1e-6
        // degrees.
        assertEquals(transmitter.latitude, vm.mBugMarker!!.position.latitude, 1e-6)
        assertEquals(transmitter.longitude, vm.mBugMarker!!.position.longitude, 1e-6)
    }

    @Test
    fun followTransmitterUntilTheUserPans() {
        connect()
        Phone.waitUntil(20_000) { vm.mBugMarker != null }
        // The my-location button turns following on, which centres the camera on the transmitter
        // to within 1e-3 degrees of latitude.
        view<View>(R.id.sessionConnectedLayout_myloc_btn).performClick()
        Phone.waitUntil { vm.isFollowingTransmitter.value == true }
        assertEquals(transmitter.latitude, vm.googleMap!!.cameraPosition.target.latitude, 1e-3)
        // A 300-pixel vertical drag on the map's private view counts as a user pan and must turn
        // following off.
        val map = field(vm.googleMap!!, "view") as View
        touch(map, MotionEvent.ACTION_DOWN, 100f, 100f)
        touch(map, MotionEvent.ACTION_MOVE, 100f, 400f)
        touch(map, MotionEvent.ACTION_UP, 100f, 400f)
        Phone.waitUntil { vm.isFollowingTransmitter.value == false }
    }

    @Test
    fun teamLocationSharesMineAndShowsTeammates() {
        connect()
        val lm = activity.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        // Both providers are enabled on the shadow LocationManager so the simulated fixes below
        // can be delivered.
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        shadowOf(lm).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true)
        view<View>(R.id.sessionConnectedLayout_team_location_switch).performClick()
        Phone.waitUntil { vm.teamLocationFeatureActive.value == true }
        // The room's team map is created on the server if absent, so the test can both watch it
        // for this device and add a teammate to it.
        val team = Phone.server.teams.getOrPut(transmitter.roomName) { ConcurrentHashMap() }
        // A fresh GPS fix is simulated on every poll until the server holds an entry under this
        // session's device identifier, which shows the app uploaded its position.
        Phone.waitUntil(20_000) {
            shadowOf(lm).simulateLocation(Location(LocationManager.GPS_PROVIDER).apply {
                latitude = 38.90; longitude = -77.03; accuracy = 5f; time = System.currentTimeMillis()
                elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos()
            })
            team.containsKey(session.deviceIdentifier)
        }
        // The teammate is written straight into the server's team map with a JSON location near
        // the device's own fix.
        team["teammate"] = LiveWireStubServer.TeamMember("Bob Smith",
            ObjectMapper().readTree("""{"latitude":38.91,"longitude":-77.05,"accuracy":8.0}"""), System.currentTimeMillis())
        // The transmitter's marker plus one for each teammate.
        Phone.waitUntil(30_000) { markers().size >= 3 }
        view<View>(R.id.sessionConnectedLayout_team_location_img).performClick()
        // The team button must zoom past 10 and centre inside a box holding both the device fix
        // (38.90, -77.03) and the teammate (38.91, -77.05).
        Phone.waitUntil { vm.googleMap!!.cameraPosition.zoom > 10f }
        val target = vm.googleMap!!.cameraPosition.target
        assertTrue(target.latitude in 38.89..38.92 && target.longitude in -77.06..-77.02)
    }

    @Test
    fun layersSheetChangesMapTypeAfterRotation() {
        connect()
        view<View>(R.id.sessionConnectedLayout_layers_btn).performClick()
        Phone.waitUntil { dialog("dialog")?.view != null }
        // The sheet is shown while the screen rotates; the recreated one keeps its listener.
        val oldMap = vm.googleMap
        // recreate() builds a new activity from the controller that connect() stored. The field is
        // reassigned so later view and dialog lookups use the new activity.
        activity = controller.recreate().get()
        // Waiting for a different GoogleMap instance shows the map was rebuilt before the
        // satellite option is tapped.
        Phone.waitUntil { dialog("dialog")?.view != null && vm.googleMap !== oldMap }
        dialog("dialog")!!.requireView()
            .findViewById<View>(R.id.fragment_maplayer_list_dialog_map_layers_satellite_radio).performClick()
        Phone.waitUntil { vm.googleMap!!.mapType == GoogleMap.MAP_TYPE_SATELLITE }
    }

    @Test
    fun speakerSwitchTurnsSpeakerOn() {
        connect()
        val audio = activity.getSystemService(Context.AUDIO_SERVICE) as AudioManager
        assertFalse(audio.isSpeakerphoneOn)
        view<View>(R.id.sessionConnectedLayout_speakphone_switch).performClick()
        Phone.waitUntil { audio.isSpeakerphoneOn }
    }

    /** Opens the actions menu, picks [item] and confirms in its dialog. */
    private fun runAction(item: Int, longPress: Boolean = false, awaitClose: Boolean = true) {
        view<View>(R.id.sessionConnectedAction_btn).performClick()
        Phone.waitUntil { vm.isActionMenuVisible.value == true }
        view<View>(item).performClick()
        Phone.waitUntil { dialog("action_dialog")?.view != null }
        val button = dialog("action_dialog")!!.requireView().findViewById<View>(R.id.actionDialogActionButton)
        // The transmitter alert is confirmed with a long press; the other actions use a plain
        // click.
        if (longPress) button.performLongClick() else button.performClick()
        // Pass awaitClose as false when the dialog stays open, such as a failure that rewrites its
        // headline.
        if (awaitClose) Phone.waitUntil { dialog("action_dialog") == null }
    }

    @Test
    fun actionsReachTheServerAndFailureShowsItsDialog() {
        connect()
        // The alert count is read first, so the check is relative to alerts already on the server.
        val alerts = transmitter.alerts.size
        runAction(R.id.transmitterAlertTextView, longPress = true)
        Phone.waitUntil { transmitter.alerts.size == alerts + 1 }
        runAction(R.id.remoteDisconnectTextView)
        // Disconnect and reconnect show up on the server as the transmitter's active field going
        // to 0 and then back to 1.
        Phone.waitUntil { transmitter.active == 0 }
        runAction(R.id.remoteReconnectTextView)
        Phone.waitUntil { transmitter.active == 1 }
        // The server no longer knows the session: the alert fails and says so.
        Phone.server.sessions.remove(session.token)
        runAction(R.id.transmitterAlertTextView, longPress = true, awaitClose = false)
        // The failure headline is compared with the string resource, so the check follows the
        // app's own text.
        val failed = activity.getString(R.string.action_transmitter_alert_fne_title)
        Phone.waitUntil {
            dialog("action_dialog")?.view?.findViewById<TextView>(R.id.actionDialogHeadline)?.text?.toString() == failed
        }
    }

    @Test
    fun backAndLeaveEndsTheSessionAndReturnsToLogin() {
        connect()
        // The call object is captured before leaving, so its state can still be checked once the
        // screen is gone.
        val call = field(field(vm.pttClient, "callDelegate")!!, "activeCall") as com.twilio.voice.Call
        activity.onBackPressedDispatcher.onBackPressed()
        // Here the negative button of the back dialog is the one that leaves. Afterwards the
        // session must be gone from the server, the call disconnected and the team location
        // service cleared.
        Phone.waitUntil { org.robolectric.shadows.ShadowDialog.getLatestDialog() is AlertDialog }
        (org.robolectric.shadows.ShadowDialog.getLatestDialog() as AlertDialog)
            .getButton(AlertDialog.BUTTON_NEGATIVE).performClick()
        Phone.waitUntil { current() is LoginFragment }
        assertEquals(CallState.DISCONNECTED, call.state)
        assertFalse(Phone.server.sessions.containsKey(session.token))
        assertEquals(null, vm.teamLocationService)
    }

    // region speaker audio mode

    private lateinit var controller: ActivityController<MainActivity>

    @Test
    fun speakerOffRestoresTheAudioModeFromBefore() {
        connect()
        // Both speakerphone handlers are checked in turn, each on the AudioManager read from its
        // private mAudioManager field.
        for (handler in listOf(LegacySpeakerphoneHandler, UpdatedSpeakerphoneHandler)) {
            val audio = field(handler, "mAudioManager") as AudioManager
            audio.mode = AudioManager.MODE_NORMAL
            handler.toggleSpeakerPhone(true)
            // Two calls to turn on, then one to turn off, must still restore MODE_NORMAL. So a
            // repeated on must not replace the mode saved by the first one.
            handler.toggleSpeakerPhone(true)
            assertEquals(AudioManager.MODE_IN_COMMUNICATION, audio.mode)
            handler.toggleSpeakerPhone(false)
            // The handler's toString is the assertion message, naming which handler failed.
            assertEquals(handler.toString(), AudioManager.MODE_NORMAL, audio.mode)
        }
    }
    // endregion
}
