/*
 * Registers a content URI with fixed bytes in Robolectric's resolver. Checks that FileHlpr copies
 * those bytes into a file directly under the app's cache directory.
 */
package com.melmeza.clibrary.helpers

import android.net.Uri
import com.melmeza.livewire.support.Phone
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.ByteArrayInputStream

@RunWith(RobolectricTestRunner::class)
class FileHlprTest {
    @Test
    fun fileHlprCopiesContentUriBytesToCache() {
        Phone.setUp()
        val app = RuntimeEnvironment.getApplication()
        val uri = Uri.parse("content://com.example.files/report.txt")
        shadowOf(app.contentResolver).registerInputStream(uri, ByteArrayInputStream("support log".toByteArray()))
        val file = FileHlpr.getInstance().createFileFromUri(app.contentResolver, uri, "attachment", true)
        // The parent is compared exactly, so a file in a subfolder of the cache would fail.
        assertEquals(app.cacheDir, file.parentFile)
        assertEquals("support log", file.readText())
    }
}
