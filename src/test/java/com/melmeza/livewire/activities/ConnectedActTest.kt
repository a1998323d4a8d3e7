/*
 * Builds ConnectedAct and uses reflection on its private fields and method. Checks that its five
 * broadcast receivers are removed on destroy, and that turning team location on with a map present
 * creates the location service.
 */
package com.melmeza.livewire.activities

import com.google.android.gms.maps.GoogleMap
import com.melmeza.livewire.support.Phone
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ConnectedActTest {

    private fun field(name: String) = ConnectedAct::class.java.getDeclaredField(name).apply { isAccessible = true }

    /**
     * Counts registered receivers whose class name starts with ConnectedAct's, which includes its
     * inner and anonymous classes.
     */
    private fun receivers() = shadowOf(RuntimeEnvironment.getApplication()).registeredReceivers
        .count { it.broadcastReceiver.javaClass.name.startsWith(ConnectedAct::class.java.name) }

    @Test
    fun receiversAreUnregisteredWhenDestroyed() {
        Phone.setUp()
        val controller = Robolectric.buildActivity(ConnectedAct::class.java).setup()
        assertEquals(5, receivers())
        controller.destroy()
        assertEquals(0, receivers())
    }

    @Test
    fun startingTeamLocationWithTheMapReadyCreatesTheService() {
        Phone.setUp()
        val controller = Robolectric.buildActivity(ConnectedAct::class.java).setup()
        val act = controller.get()
        // A GoogleMap is created by reflection through its no-argument constructor so that
        // mGoogleMap is non-null.
        field("mGoogleMap").set(act, GoogleMap::class.java.getDeclaredConstructor().apply { isAccessible = true }.newInstance())
        field("usersDeviceId").set(act, "me")
        // java.lang.Boolean is looked up because the method takes the boxed type.
        ConnectedAct::class.java.getDeclaredMethod("changeTeamLocationServiceState", java.lang.Boolean::class.java)
            .apply { isAccessible = true }.invoke(act, true)
        assertNotNull(field("teamLocationService").get(act))
        controller.destroy()
    }
}
