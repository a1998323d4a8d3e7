/*
 * Checks that an HTTP post made with no active network answers with error JSON and opens ErrorAct.
 * ErrorAct then shows the service-unavailable image and finishes on its own.
 */
package com.melmeza.clibrary.activities

import android.content.Context
import android.graphics.drawable.BitmapDrawable
import android.net.ConnectivityManager
import android.widget.ImageView
import com.melmeza.clibrary.helpers.HttpHelper
import com.melmeza.livewire.R
import com.melmeza.livewire.support.Phone
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ErrorActTest {
    @Test
    fun httpFailureShowsServiceUnavailableScreenThatClosesItself() {
        Phone.setUp()
        val app = RuntimeEnvironment.getApplication()
        // With the active network info set to null, the post fails, and the test expects this to
        // produce the Service Unavailable message.
        shadowOf(app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager).setActiveNetworkInfo(null)

        val reply = HttpHelper.getInstance().httpPostJson(Phone.server.url + "/clibrary/version-check", JSONObject(), "Version Check", true)
        assertEquals("[\"Version Check\",\"Service Unavailable\"]", reply.getJSONArray("errorMessages").toString())

        // The helper, not the test, started ErrorAct. The test rebuilds it from that recorded
        // intent so the intent's extras reach the screen.
        val started = shadowOf(app).nextStartedActivity
        assertEquals(ErrorAct::class.java.name, started.component!!.className)
        val error = Robolectric.buildActivity(ErrorAct::class.java, started).setup().get()
        val bitmap = (error.findViewById<ImageView>(R.id.error_act_layout_image).drawable as BitmapDrawable).bitmap
        assertEquals(R.drawable.service_unavailable, shadowOf(bitmap).createdFromResId)
        // Passes only if the error screen finishes itself within five seconds, with no user
        // action.
        Phone.waitUntil(5_000) { error.isFinishing }
    }
}
