/*
 * Robolectric tests that drive TrainingActivity through its screens: the overview list of seeded
 * concepts, opening a training, stepping through prompts, the push-to-talk slider, the transmitter
 * map and follow button, skipping on first install, and starting training from the MainActivity
 * drawer. Every wait goes through Phone.waitUntil, which pumps the main looper between checks, so
 * database, adapter and map work posted to it can finish. The helpers build on each other:
 * startTraining needs the overview's two rows, and next needs a prompt already on screen.
 */
package com.melmeza.livewire.features.trainingmode

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.location.Location
import android.location.LocationManager
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.SeekBar
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.SupportMapFragment
import com.melmeza.livewire.R
import com.melmeza.livewire.activities.MainActivity
import com.melmeza.livewire.data.AppDatabase
import com.melmeza.livewire.features.trainingmode.executetraining.trainingmodules.TrainingLocationProvider
import com.melmeza.livewire.features.trainingmode.executetraining.trainingmodules.transmittertraining.TransmitterTrainingModule
import com.melmeza.livewire.features.trainingmode.models.CallConnectionInformation
import com.melmeza.livewire.features.trainingmode.models.TransmitterTrainingConcept
import com.melmeza.livewire.support.Phone
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class TrainingActivityTest {

    @Before
    fun setUp() {
        // Runs before every test, so each one gets a fresh server URL, cleared statics, granted
        // permissions and an installed Play services package, which the availability check used
        // when Play services connect requires.
        Phone.setUp()
        // Each test has a new app: drop the process-wide database of the last one.
        AppDatabase::class.java.getDeclaredField("INSTANCE").apply { isAccessible = true }.set(null, null)
    }

    /**
     * setup() takes the activity through create, start and resume until it is visible; the default
     * empty Intent carries no extras, so only skipOnFirstInstallClosesTheTraining sets up a
     * first-install launch.
     */
    private fun open(intent: Intent = Intent()) =
        Robolectric.buildActivity(TrainingActivity::class.java, intent).setup().get()

    /**
     * Only the children the RecyclerView has laid out are counted, so rows scrolled off screen are
     * missing; when the list is not in the current layout the result is empty rather than an
     * error.
     */
    private fun TrainingActivity.rows(): List<View> {
        val list = findViewById<RecyclerView>(R.id.fragment_trainingconcept_list_recycler_view) ?: return emptyList()
        return (0 until list.childCount).map { list.getChildAt(it) }
    }

    /**
     * Fails with a null pointer if the row has no TextView with that id.
     */
    private fun View.text(id: Int) = findViewById<TextView>(id).text.toString()

    /** Opens the overview, waits for the seeded rows and taps the one titled [title]. */
    private fun TrainingActivity.startTraining(title: String) {
        // Two is the number of seeded concepts; first() throws if no row carries the given title.
        Phone.waitUntil { rows().size == 2 }
        rows().first { it.text(R.id.fragment_training_concept_title_text) == title }.performClick()
        // The prompt view is null until the training screen is inflated, hence the null-safe
        // chain.
        Phone.waitUntil { findViewById<TextView>(R.id.training_dialog_prompt)?.text?.isNotEmpty() == true }
    }

    /**
     * The prompt text is read before the click so the wait can tell when the step has changed; two
     * steps with identical prompts would make it time out after 10 seconds.
     */
    private fun TrainingActivity.next() {
        val next = findViewById<View>(R.id.training_dialog_prompt_next_btn)
        val prompt = findViewById<TextView>(R.id.training_dialog_prompt)
        val shown = prompt.text.toString()
        Phone.waitUntil { next.isEnabled }
        next.performClick()
        Phone.waitUntil { prompt.text.toString() != shown }
    }

    /** The phone's last known location: 40, -75. */
    private fun placePhone() {
        // The fused location client in this build picks the newest fix of the enabled providers,
        // so an enabled GPS provider with a fix timed now makes 40, -75 the location the training
        // sees.
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app.getSystemService(Context.LOCATION_SERVICE) as LocationManager).apply {
            setProviderEnabled(LocationManager.GPS_PROVIDER, true)
            setLastKnownLocation(LocationManager.GPS_PROVIDER, Location(LocationManager.GPS_PROVIDER).apply {
                latitude = 40.0; longitude = -75.0; accuracy = 10f; time = System.currentTimeMillis()
            })
        }
    }

    /**
     * Each event is a single-pointer touch at the view's vertical middle, with downTime and
     * eventTime both set to now and no meta state.
     */
    private fun touch(view: View, action: Int, x: Float) {
        val now = SystemClock.uptimeMillis()
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, view.height / 2f, 0))
    }

    @Test
    fun overviewListsTheTwoSeededConcepts() {
        val activity = open()
        Phone.waitUntil { activity.rows().size == 2 }
        assertEquals(
            setOf("Transmitter", "Push To Talk"),
            activity.rows().map { it.text(R.id.fragment_training_concept_title_text) }.toSet()
        )
        // A fresh install's database reports itself created once it is seeded.
        Phone.waitUntil { AppDatabase.getInstance(activity).getDatabaseCreated().value == true }
    }

    @Test
    fun openingATrainingDetachesTheOverviewListFromTheKeptAdapter() {
        val activity = open()
        Phone.waitUntil { activity.rows().size == 2 }
        // The adapter is captured while the list is showing so it can still be checked after the
        // overview is gone.
        val adapter = activity.findViewById<RecyclerView>(R.id.fragment_trainingconcept_list_recycler_view).adapter!!
        activity.startTraining("Push To Talk")
        // hasObservers() is false only once no RecyclerView is still registered on this adapter.
        assertFalse(adapter.hasObservers())
    }

    @Test
    fun finishedPushToTalkStepIsSavedAndShownOnTheOverview() {
        val activity = open()
        activity.startTraining("Push To Talk")
        // Step 1: press and hold the slider at its bottom, then let go. The fragment keeps the press from
        // the slider, so the hold counts from the finger's first small move, as on a phone.
        val slider = activity.findViewById<SeekBar>(R.id.training_fragment_ptt_btn)
        // The slider has zero width until its first layout pass, and the touch positions below
        // assume it has been laid out.
        Phone.waitUntil { slider.width > 0 }
        touch(slider, MotionEvent.ACTION_DOWN, 1f)
        touch(slider, MotionEvent.ACTION_MOVE, slider.paddingLeft.toFloat() + 20f)
        Thread.sleep(600)
        touch(slider, MotionEvent.ACTION_UP, slider.paddingLeft.toFloat() + 20f)
        // The step counts as finished when Next becomes enabled.
        Phone.waitUntil { activity.findViewById<View>(R.id.training_dialog_prompt_next_btn).isEnabled }

        // Going back shows the overview again, which must reload progress from storage for the
        // subtitle to read 1 of 3.
        activity.onBackPressed()
        Phone.waitUntil {
            activity.rows().any { it.text(R.id.fragment_training_concept_subtitle_text) == "Progress: 1 of 3" }
        }
    }

    @Test
    fun transmitterTrainingMovesTheTransmitterAndFollowButtonCompletesTheFollowStep() {
        placePhone()
        val activity = open()
        activity.startTraining("Transmitter")
        var map: GoogleMap? = null
        // The first primaryNavigationFragment is the nav host, the second the training screen it
        // is showing, and that screen's child manager holds the map fragment; any of the !! fails
        // if the map is not on screen.
        val mapFragment = activity.supportFragmentManager.primaryNavigationFragment!!
            .childFragmentManager.primaryNavigationFragment!!.childFragmentManager
            .findFragmentById(R.id.training_fragment_map) as SupportMapFragment
        // The callback is delivered through the main looper, which waitUntil pumps.
        mapFragment.getMapAsync { map = it }
        Phone.waitUntil { map != null }
        repeat(6) { activity.next() } // steps 0-4, then step 5 once its follow-button demonstration ends

        // Step 6: the transmitter is off screen; the follow button follows it as it moves.
        val next = activity.findViewById<View>(R.id.training_dialog_prompt_next_btn)
        // On this step Next stays disabled until the follow button is pressed.
        assertFalse(next.isEnabled)
        activity.findViewById<View>(R.id.training_fragment_myloc_btn).performClick()
        Phone.waitUntil { next.isEnabled }
        val first = map!!.cameraPosition.target
        // The camera must keep following the transmitter: 0.00015 degrees of latitude is about 17
        // m, so the target has to move north by more than that, and by the next line east as well.
        Phone.waitUntil { map!!.cameraPosition.target.latitude > first.latitude + 0.00015 }
        assertTrue(map!!.cameraPosition.target.longitude > first.longitude)
    }

    @Test
    fun backFromTheUnfinishedFollowStepShowsStepFourWithForwardEnabled() {
        val activity = open()
        activity.startTraining("Transmitter")
        repeat(5) { activity.next() } // steps 0-4; step 5 waits for its follow-button demonstration
        val next = activity.findViewById<View>(R.id.training_dialog_prompt_next_btn)
        assertFalse(next.isEnabled)
        activity.findViewById<View>(R.id.training_dialog_prompt_previous_btn).performClick()
        // Runs the work already queued on the main looper once instead of polling, so the checks
        // below see the state right after the tap.
        ShadowLooper.idleMainLooper()
        // Going back from step 5 must show step 4, whose prompt begins this way, and step 4 is
        // already finished, so Next is enabled.
        assertTrue(activity.findViewById<TextView>(R.id.training_dialog_prompt).text.startsWith("In this state"))
        assertTrue(next.isEnabled)
    }

    @Test
    fun transmitterTrainingMapsTheLocationWhenTheMapIsReadyBeforeItBegins() {
        placePhone()
        val activity = open()
        // A map fragment added straight to the activity's content makes the map available without
        // opening a training; commitNow attaches it before getMapAsync is called.
        val mapFragment = SupportMapFragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, mapFragment).commitNow()
        var map: GoogleMap? = null
        mapFragment.getMapAsync { map = it }
        Phone.waitUntil { map != null }
        // The map is handed over before beginConcept, which is the order under test; the camera
        // must then end on placePhone's latitude of exactly 40.0.
        TransmitterTrainingModule(activity.applicationContext, TrainingLocationProvider(), TransmitterTrainingConcept(),
            activity.trainingConceptRepository).apply { onMapReady(map!!); beginConcept() }
        Phone.waitUntil { map!!.cameraPosition.target.latitude == 40.0 }
    }

    @Test
    fun skipOnFirstInstallClosesTheTraining() {
        // The first-install flag together with call details puts the activity in first-install
        // mode, where skipping asks for confirmation in a dialog.
        val activity = open(Intent().putExtra(TrainingActivity.EXTRA_INITIAL_INSTALL, true)
            .putExtra(TrainingActivity.EXTRA_CALL_INFO, CallConnectionInformation("1234", "5551234567", "Ann")))
        shadowOf(activity).clickMenuItem(R.id.training_actionbar_menu_skip_btn)
        Phone.waitUntil { ShadowDialog.getLatestDialog() != null }
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(Dialog.BUTTON_POSITIVE).performClick()
        Phone.waitUntil { activity.isFinishing }
    }

    @Test
    fun mainDrawerItemStartsTraining() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // performIdentifierAction invokes the drawer item as a tap would and reaches the
        // NavigationView's selection listener.
        main.enableNavigation()
        main.findViewById<com.google.android.material.navigation.NavigationView>(R.id.navigationView)
            .menu.performIdentifierAction(R.id.trainingActivity, 0)
        val app = shadowOf(main.application)
        // peekNextStartedActivity leaves the intent queued, so nextStartedActivity below still
        // returns it.
        Phone.waitUntil { app.peekNextStartedActivity() != null }
        assertEquals(TrainingActivity::class.java.name, app.nextStartedActivity.component!!.className)
    }
}
