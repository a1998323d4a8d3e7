/*
 * Exercises TeamLocationHandler and TeamLocationService directly on a GoogleMap built through its
 * private no-argument constructor. Markers and the marker click listener are read from the map's
 * private fields. The first test checks that markers vanish on stop and return with new data. It
 * also checks that a click on a marker whose member has left does not stop later updates. The
 * second test replaces LocationRepository with a proxy that counts calls and returns an empty
 * result. It checks how many fetches a quick pause and resume, and then a stop and restart,
 * produce.
 */
package com.melmeza.livewire.features.session_connected

import android.location.Location
import androidx.lifecycle.LifecycleOwner
import arrow.core.Either
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.Marker
import com.melmeza.livewire.domain.location.GetTeamLocationUseCase
import com.melmeza.livewire.domain.location.LocationRepository
import com.melmeza.livewire.domain.location.models.TeamLocations
import com.melmeza.livewire.enums.LocationColor
import com.melmeza.livewire.features.teamlocation.TeamLocationHandler
import com.melmeza.livewire.features.teamlocation.TeamLocationService
import com.melmeza.livewire.models.MapResponse
import com.melmeza.livewire.support.Phone
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.lang.reflect.Proxy
import java.util.concurrent.atomic.AtomicInteger

/** The team location handler and service on a map as the map fragment hands it over. */
@RunWith(RobolectricTestRunner::class)
class TeamLocationTest {

    private val app get() = RuntimeEnvironment.getApplication()

    /**
     * The map is built by reflection through its declared no-argument constructor.
     */
    private fun map() = GoogleMap::class.java.getDeclaredConstructor().apply { isAccessible = true }.newInstance()

    /**
     * Unlike the helper in the connected-screen test, this looks only at the object's own class,
     * not its superclasses.
     */
    private fun field(o: Any, name: String): Any? = o.javaClass.getDeclaredField(name).apply { isAccessible = true }.get(o)

    @Suppress("UNCHECKED_CAST")
    private fun markers(map: GoogleMap) = field(map, "markers") as List<Marker>

    /**
     * Every member sits at longitude -77.0 with 5 m accuracy; only the id, name and latitude vary.
     */
    private fun member(id: String, name: String, lat: Double) = MapResponse(
        Location("").apply { latitude = lat; longitude = -77.0; accuracy = 5f }, LocationColor.LOCATION_TEAM_COLOR_ACTIVE, id, name)

    @Test
    fun markersReturnAfterStopAndATapOnADroppedMemberKeepsProcessing() {
        Phone.setUp()
        val map = map()
        val handler = TeamLocationHandler(true, "me")
        handler.startProcessing(app, map)
        handler.processIncomingLocation(arrayListOf(member("1", "Bob Smith", 38.9)))
        // One member gives two markers and three members give four, so the expected count is
        // members plus one.
        Phone.waitUntil { markers(map).size == 2 }
        handler.stopProcessing()
        Phone.waitUntil { markers(map).isEmpty() }
        handler.processIncomingLocation(arrayListOf(member("1", "Bob Smith", 38.9)))
        Phone.waitUntil { markers(map).size == 2 }
        // Bob leaves; a tap on his marker that was still on its way out comes after.
        val bob = markers(map).single { it.tag == "Bob Smith" }
        handler.processIncomingLocation(arrayListOf(member("2", "Carol Jones", 38.8)))
        Phone.waitUntil { markers(map).size == 2 && markers(map).any { it.tag == "Carol Jones" } }
        (field(map, "onMarkerClickListener") as GoogleMap.OnMarkerClickListener).onMarkerClick(bob)
        // The pause lets any work started by the click run before the next update. Four markers
        // afterwards show that processing went on.
        Thread.sleep(200)
        handler.processIncomingLocation(arrayListOf(member("2", "Carol Jones", 38.8), member("3", "Dave Brown", 38.7)))
        Phone.waitUntil { markers(map).size == 4 }
    }

    @Test
    fun pollingRunsOnceAfterAQuickPauseAndResumeAndAgainAfterARestart() {
        Phone.setUp()
        val fetches = AtomicInteger()
        // Every method call on the proxy counts as one fetch and returns a Right holding no team
        // locations.
        val repo = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(LocationRepository::class.java)) { _, _, _ ->
            fetches.incrementAndGet(); Either.Right(TeamLocations(emptyMap()))
        } as LocationRepository
        val service = TeamLocationService(GetTeamLocationUseCase(repo))
        // The owner is only passed as an argument; asking it for its lifecycle would throw.
        val owner = LifecycleOwner { error("unused") }
        service.startTeamLocationService(app, map(), true, "me")
        Phone.waitUntil { fetches.get() == 1 }
        // Paused and resumed within the 5 s delay: one loop goes on.
        service.onPause(owner)
        service.onResume(owner)
        // Fetches must reach 2, then 3, and still be 3 after a further one-second sleep, so only
        // one loop is running, not two.
        Phone.waitUntil { fetches.get() == 2 }
        Phone.waitUntil { fetches.get() >= 3 }
        Thread.sleep(1000)
        assertEquals(3, fetches.get())
        // Stopped and started again while the screen stays resumed.
        service.stopTeamLocationService()
        service.startTeamLocationService(app, map(), true, "me")
        // After a stop and a new start, a fourth fetch must come within two seconds, with no pause
        // or resume in between.
        Phone.waitUntil(2_000) { fetches.get() == 4 }
        service.stopTeamLocationService()
    }
}
