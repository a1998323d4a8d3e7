/*
 * A foreground service keeps a low-priority notification up while location is shared, but the
 * sending itself happens in a handler held by the companion object. The handler reads location
 * fields from each Message's Bundle under the INTENT_LOCATION_* keys and rebuilds a Location from
 * them. It then offers that Location to a conflated actor on the IO dispatcher, which maps it with
 * the stored listener name and hands it to UpdateLocationUseCase.
 */
package com.melmeza.livewire.api.services

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.Service
import android.content.Context
import android.content.Intent
import android.location.Location
import android.os.Build
import android.os.Handler
import android.os.IBinder
import android.os.Message

import androidx.core.app.NotificationCompat

import com.melmeza.livewire.R
import com.melmeza.livewire.app.LiveWireApp
import com.melmeza.livewire.domain.location.UpdateLocationUseCase
import com.melmeza.livewire.domain.location.models.mapToDeviceLocation
import com.melmeza.livewire.features.preferences.PreferenceRepository

import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.Channel.Factory.CONFLATED
import kotlinx.coroutines.channels.actor

import org.kodein.di.KodeinAware
import org.kodein.di.android.kodein
import org.kodein.di.generic.instance

import kotlin.coroutines.CoroutineContext

class LiveWireApiRecordTeamLocationService : Service(), KodeinAware {
  override val kodein by kodein()

  /**
   * Lazy, so the channel is created once per service instance and always before the builder uses
   * it.
   */
  private val notification: Notification by lazy {
    createNotificationChannel()
    NotificationCompat.Builder(this, CHANNEL_ID)
        .setSmallIcon(R.drawable.ic_notification_livewire)
        .setPriority(NotificationCompat.PRIORITY_LOW)
        .setContentTitle("Sharing Location with Team")
        .build()
  }

  override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
    // The start request's id doubles as the notification id.
    startForeground(startId, notification)
    return super.onStartCommand(intent, flags, startId)
  }

  override fun onDestroy() {
    // Passing true also removes the notification.
    stopForeground(true)
    super.onDestroy()
  }

  private fun createNotificationChannel() {
    // Create the NotificationChannel, but only on API 26+
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
      val name = getString(R.string.location_service_channel_name)
      val description = getString(R.string.location_service_channel_description)
      // On API 26 and above, the channel's importance rather than the builder's priority decides
      // how the notification is shown.
      val importance = NotificationManager.IMPORTANCE_HIGH
      val channel = NotificationChannel(CHANNEL_ID, name, importance)
      channel.description = description
      channel.enableLights(false)
      channel.enableVibration(false)
      // Register the channel with the system
      val notificationManager =
          getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
      notificationManager.createNotificationChannel(channel)
    }
  }

  override fun onBind(intent: Intent?): IBinder? {
    // Returning null means clients cannot bind; the service is only started.
    return null
  }

  /**
   * Handler() attaches to the looper of the thread that constructs it, here whichever thread first
   * loads the companion object, and fails if that thread has none.
   */
  class IncomingLocationHandler() : Handler(), CoroutineScope, KodeinAware {
    /**
     * The !! throws if the application context has not been set when the companion is first
     * loaded.
     */
    override val kodein by kodein(LiveWireApp.appContext!!)

    private val updateLocationUseCase: UpdateLocationUseCase by instance()
    private val preferenceRepository: PreferenceRepository by instance()

    private val coroutineName = CoroutineName("LocationHandler")
    /**
     * Only a name and dispatcher, with no Job, so the actor has no parent to cancel it.
     */
    override val coroutineContext: CoroutineContext get() = coroutineName + Dispatchers.IO
    /**
     * Starts the actor during construction, so both injected properties must be resolvable at that
     * point.
     */
    private val processor = sendLocationUpdate(updateLocationUseCase)

    override fun handleMessage(msg: Message?) {
      msg?.data?.let { data ->
        Location(data.getString(INTENT_LOCATION_PROVIDER_STRING)).also {
          // Each missing key falls back to -1, so an absent speed becomes -1f and an absent time
          // -1L.
          it.accuracy = data.getFloat(INTENT_LOCATION_ACCURACY_FLOAT, -1f)
          it.longitude = data.getDouble(INTENT_LOCATION_LONGITUDE_DOUBLE, -1.0)
          it.latitude = data.getDouble(INTENT_LOCATION_LATITUDE_DOUBLE, -1.0)
          it.time = data.getLong(INTENT_LOCATION_TIME_LONG, -1L)
          it.altitude = data.getDouble(INTENT_LOCATION_ALTITUDE_DOUBLE, -1.0)
          it.bearing = data.getFloat(INTENT_LOCATION_BEARING_FLOAT, -1f)
          it.elapsedRealtimeNanos = data.getLong(INTENT_LOCATION_ELAPSEDREALTIMENANOS_LONG, -1L)
          it.speed = data.getFloat(INTENT_LOCATION_SPEED_FLOAT, -1f)
          // offer never suspends on a conflated channel; if three messages arrive during one
          // upload, only the third is processed next.
          processor.offer(it)
        }
      }
    }

    private fun CoroutineScope.sendLocationUpdate(
        updateLocationUseCase: UpdateLocationUseCase
    ) = actor<Location>(capacity = CONFLATED) {
      // Read once when the actor starts, so a later change to the stored name is not seen by this
      // handler.
      val listenerName = preferenceRepository.getStoredListenerName()
      for (location in channel) {
        val deviceLocation = location.mapToDeviceLocation(listenerName)
        // Updates run one at a time in arrival order, with the handler's scope passed through.
        updateLocationUseCase(deviceLocation, this@sendLocationUpdate)
      }
    }
  }

  companion object {
    private const val LOG_TAG = "LiveWireApiRecordTeamLocationService"

    /**
     * The system keeps a channel's settings once it is created, so changing them needs a new id.
     */
    private const val CHANNEL_ID = "team_location_service2"

    const val INTENT_LOCATION_PROVIDER_STRING = "INTENT_LOCATION_PROVIDER_STRING"
    const val INTENT_LOCATION_ACCURACY_FLOAT = "INTENT_LOCATION_ACCURACY_FLOAT"
    const val INTENT_LOCATION_LONGITUDE_DOUBLE = "INTENT_LOCATION_LONGITUDE_DOUBLE"
    const val INTENT_LOCATION_LATITUDE_DOUBLE = "INTENT_LOCATION_LATITUDE_DOUBLE"
    const val INTENT_LOCATION_TIME_LONG = "INTENT_LOCATION_TIME_LONG"
    const val INTENT_LOCATION_ALTITUDE_DOUBLE = "INTENT_LOCATION_ALTITUDE_DOUBLE"
    const val INTENT_LOCATION_BEARING_FLOAT = "INTENT_LOCATION_BEARING_FLOAT"
    const val INTENT_LOCATION_ELAPSEDREALTIMENANOS_LONG = "INTENT_LOCATION_ELAPSEDREALTIMENANOS_LONG"
    const val INTENT_LOCATION_SPEED_FLOAT = "INTENT_LOCATION_SPEED_FLOAT"

    /**
     * A single handler shared by every instance of the service.
     */
    val messageHandler = IncomingLocationHandler()
  }
}
