package com.melmeza.livewire.features.versioncheck

import com.melmeza.livewire.support.Phone
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class VersionCheckTest {
    @Test
    fun versionIsAvailableOnlyWhenServerHasANewerOne() {
        Phone.setUp()
        val latest = Phone.server.latestVersion
        try {
            assertFalse(VersionCheck.isVersionAvailable().blockingGet())
            Phone.server.latestVersion = "7.3.0.0"
            assertTrue(VersionCheck.isVersionAvailable().blockingGet())
        } finally {
            Phone.server.latestVersion = latest
        }
    }
}
