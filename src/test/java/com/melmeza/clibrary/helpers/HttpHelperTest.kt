/*
 * Posts to the stub server twice. A known version-check call returns its normal JSON. An unknown
 * path's 404 comes back as error JSON carrying the status code and the caller's label followed by
 * a fixed message.
 */
package com.melmeza.clibrary.helpers

import com.melmeza.livewire.support.Phone
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class HttpHelperTest {
    @Test
    fun postsFormToServerAndTurnsServerErrorIntoErrorJson() {
        Phone.setUp()
        val http = HttpHelper.getInstance()
        val ok = http.httpPostJson(Phone.server.url + "/clibrary/version-check", JSONObject().put("appVersion", "7.0.0.0"), "Version Check")
        assertEquals(10000, ok.getInt("code"))
        assertEquals("BELOW_AVAILABLE", ok.getJSONObject("updateInfo").getString("versionType"))

        // The label Lookup becomes the first entry of errorMessages.
        val failed = http.httpPostJson(Phone.server.url + "/clibrary/no-such-call", JSONObject().put("a", "b"), "Lookup")
        assertEquals(404, failed.getInt("statusCode"))
        assertEquals("[\"Lookup\",\"Server Error Code\"]", failed.getJSONArray("errorMessages").toString())
    }
}
