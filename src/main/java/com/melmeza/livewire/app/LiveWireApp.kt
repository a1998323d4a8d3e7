/*
 * Application entry point that sets up dependency injection, device location and crash reporting,
 * and supplies app-specific helpers to its base application class. Kodein bindings come from the
 * androidX module plus the data, domain, remote and UI modules, and are built only when kodein is
 * first read. onCreate publishes the instance through appContext before base setup runs. It then
 * sets up location, Crashlytics and Firebase logging in that order. The other overrides return
 * fixed values: the main activity, the launcher colour and icon, and null or false where the app
 * supplies nothing.
 */
package com.melmeza.livewire.app

import android.app.Activity
import android.content.Context
import android.graphics.Color

import androidx.multidex.MultiDex

import com.melmeza.clibrary.api.CLibraryApiHlpr
import com.melmeza.clibrary.app.CLibraryAppHlpr
import com.melmeza.clibrary.googleplayservices.CLibraryApiUpdatePushTokenAsyncTask
import com.melmeza.clibrary.googleplayservices.CLibraryPushHlpr
import com.melmeza.clibrary.googleplayservices.services.CLibraryGcmIntentService
import com.melmeza.clibrary.helpers.DeviceHlpr
import com.melmeza.clibrary.internal.app.CInternalApp
import com.melmeza.clibrary.models.CLibraryAppInfo
import com.melmeza.livewire.R
import com.melmeza.livewire.activities.MainActivity
import com.melmeza.livewire.api.LiveWireApiHlpr
import com.melmeza.livewire.data.dataModule
import com.melmeza.livewire.domain.domainModule
import com.melmeza.livewire.features.uiModule
import com.melmeza.livewire.helpers.LiveWireLocationHlpr
import com.melmeza.livewire.models.LiveWireAppInfo
import com.melmeza.livewire.remote.remoteModule
import com.melmeza.livewire.util.LoggingUtil
import com.google.firebase.crashlytics.FirebaseCrashlytics

import org.kodein.di.Kodein
import org.kodein.di.KodeinAware
import org.kodein.di.android.x.androidXModule

class LiveWireApp : CInternalApp(), KodeinAware {

    companion object{
        /**
         * Application-wide handle to the app instance; null until onCreate assigns it, so reads
         * made earlier get null.
         */
        var appContext: Context? = null
    }

    override val kodein: Kodein by Kodein.lazy {
        import(androidXModule(this@LiveWireApp))
        // importOnce skips a module that has already been imported instead of failing on the
        // duplicate import.
        importOnce(dataModule)
        importOnce(domainModule)
        importOnce(remoteModule)
        importOnce(uiModule)
    }

    override fun onCreate() {
        // Assigned before super.onCreate, so base setup can already read appContext.
        appContext = this
        super.onCreate()
        // kodeinTrigger is null by default in KodeinAware, so this call does nothing unless a
        // trigger was set before this point.
        kodeinTrigger?.trigger()
        //Setup Location object, for current location
        LiveWireLocationHlpr.setupLocation()

        //Force crashlytics to collect crashes regardless
        //of their state
        FirebaseCrashlytics.getInstance().setCrashlyticsCollectionEnabled(true)

        //Set up Firebase logging with the app's application context
        LoggingUtil.setupFirebase(this)
    }

    override fun attachBaseContext(base: Context) {
        super.attachBaseContext(base)
        // Runs after super.attachBaseContext, so a base context exists, and before onCreate, so
        // classes from secondary dex files can load during setup.
        MultiDex.install(this)
    }

    override fun getImplementedAppInfo(): CLibraryAppInfo {
        return LiveWireAppInfo()
    }

    override fun getImplementedAppHlpr(): CLibraryAppHlpr {
        return LiveWireAppHlpr()
    }

    override fun getImplementedPushHlpr(): CLibraryPushHlpr {
        return LiveWirePushHlpr()
    }

    override fun getImplementedApiHlpr(): CLibraryApiHlpr {
        return LiveWireApiHlpr()
    }

    override fun getMainAct(): Class<out Activity> {
        return MainActivity::class.java
    }

    override fun getImplementedDevicePhoneNumberListener(): DeviceHlpr.DevicePhoneNumberListener? {
        return null
    }

    override fun getLauncherBackgroundColor(): Int {
        return Color.BLACK
    }

    override fun getLauncherResourceId(): Int {
        return R.mipmap.livewire_launcher_foreground
    }

    override fun getUserPushPermissionOnLaunch(): Boolean {
        return false
    }

    /**
     * Passes null for both base constructor arguments, and returns null for both the intent
     * service class and the token-update task.
     */
    private class LiveWirePushHlpr : CLibraryPushHlpr(null, null) {
        override fun getGcmIntentServiceClass(): Class<out CLibraryGcmIntentService>? {
            return null
        }

        override fun getCLibraryApiUpdatePushTokenAsyncTask(): CLibraryApiUpdatePushTokenAsyncTask? {
            return null
        }
    }
}
