package com.melmeza.livewire.support

import android.Manifest
import android.content.pm.PackageInfo
import android.os.Looper
import androidx.lifecycle.ViewModelProvider
import com.melmeza.livewire.stubserver.LiveWireStubServer
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

/**
 * The phone the app runs on in tests: the stub LiveWire server on 127.0.0.1 (the app is pointed at
 * it through livewire.api.url), Play services installed, and the permissions the user grants.
 */
object Phone {
    val server: LiveWireStubServer by lazy { LiveWireStubServer().start() }

    const val GMS_PACKAGE = "com.google.android.gms"

    val GRANTED = arrayOf(
        Manifest.permission.READ_PHONE_STATE,
        Manifest.permission.RECORD_AUDIO,
        Manifest.permission.ACCESS_FINE_LOCATION,
        Manifest.permission.ACCESS_COARSE_LOCATION,
        Manifest.permission.ACCESS_BACKGROUND_LOCATION
    )

    /**
     * Call first in a test (before the app reads the server URL). The URL is set on every call:
     * each Robolectric sandbox (e.g. another graphics mode) has its own Phone and server.
     */
    fun setUp(grant: Array<String> = GRANTED) {
        System.setProperty("livewire.api.url", server.url)
        // A phone has one process a run; here the tests share one, so the statics that outlive a
        // test are reset: the view model factory keeps the first test's Application (and its
        // Kodein singletons), the snackbar queue a snackbar of a finished activity.
        ViewModelProvider.AndroidViewModelFactory::class.java.getDeclaredField("sInstance")
            .apply { isAccessible = true }.set(null, null)
        Class.forName("com.google.android.material.snackbar.SnackbarManager").getDeclaredField("snackbarManager")
            .apply { isAccessible = true }.set(null, null)
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app.packageManager).installPackage(PackageInfo().apply { packageName = GMS_PACKAGE })
        shadowOf(app).grantPermissions(*grant)
    }

    /**
     * Runs the main looper until [done] holds, letting background work (AsyncTasks, coroutines,
     * HTTP calls) finish in between; fails after [timeoutMs].
     */
    fun waitUntil(timeoutMs: Long = 10_000, done: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMs
        while (!done()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            ShadowLooper.idleMainLooper()
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50))
            Thread.sleep(20)
        }
    }
}
