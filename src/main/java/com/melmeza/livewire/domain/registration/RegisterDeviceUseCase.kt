/*
 * Registers the device with the server, but only after the user has accepted data disclosure. The
 * request is a MobileDevice built from the stored device id plus telephony, build and locale data.
 * All attempts go through one actor that keeps the last outcome, so each caller of run or
 * retryWithAuth either reuses that outcome or starts a new attempt, depending on which error is
 * cached. run returns the stored device id after registration, while retryWithAuth settles
 * registration first and then calls the caller's action. The actor starts when the use case is
 * constructed and runs on the IO dispatcher.
 */
package com.melmeza.livewire.domain.registration

import android.app.Application
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.telephony.TelephonyManager

import arrow.core.Either
import arrow.core.None
import arrow.core.Option
import arrow.core.Some

import com.melmeza.livewire.core.ConsentNotGiven
import com.melmeza.livewire.core.DeviceNotRegistered
import com.melmeza.livewire.core.LiveWireException
import com.melmeza.livewire.core.ServerUnavailable
import com.melmeza.livewire.domain.UseCase
import com.melmeza.livewire.domain.registration.DeviceRegistrationMsg.RegisterDeviceMsg
import com.melmeza.livewire.domain.registration.DeviceRegistrationMsg.RetryWithAuthMsg
import com.melmeza.livewire.features.disclosure.DisclosurePreferencesRepository
import com.melmeza.livewire.features.preferences.PreferenceRepository
import com.melmeza.livewire.util.flatMap
import com.melmeza.livewire.util.map

import java.util.Locale

import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.SendChannel
import kotlinx.coroutines.channels.actor

private const val RESTRICTED_NUMBER ="+15555550100"

class RegisterDeviceUseCase(
    private val registrationRepository: RegistrationRepository,
    private val application: Application,
    private val disclosurePreferencesRepository: DisclosurePreferencesRepository,
    private val preferencesRepository: PreferenceRepository) :
    UseCase<String, None>() {
    override val dispatcher: CoroutineDispatcher
        get() = Dispatchers.IO
    /**
     * Must be assigned before registerActor below: the actor is launched in this scope during
     * construction, and Kotlin initializes properties in declaration order.
     */
    override val coroutineContext: CoroutineContext = dispatcher
    private val registerActor: SendChannel<DeviceRegistrationMsg> = registerActor()

    // Serializes registration so that concurrent callers share one server registration result
    private fun CoroutineScope.registerActor() = actor<DeviceRegistrationMsg> {
        // None means no attempt yet; Some holds the last success or failure.
        var registerResult: Option<Either<LiveWireException, None>> = None
        // Messages are handled one at a time, so later messages wait for a registration in
        // progress and then see its stored result.
        for (msg in channel) when (msg) {
            is RegisterDeviceMsg -> {
                when (registerResult) {
                    is None -> {
                        val result = registerWithServer()
                        registerResult = Some(result)
                        msg.response.complete(result)
                    }
                    is Some -> {
                        val f = registerResult.t
                        // For RegisterDeviceMsg only a cached ServerUnavailable leads to a new
                        // attempt. For example, after one ServerUnavailable failure, the next run
                        // call registers again, while a cached DeviceNotRegistered is returned as
                        // is.
                        if (f is Either.Left && f.a is ServerUnavailable) {
                            val result = registerWithServer()
                            registerResult = Some(result)
                            msg.response.complete(result)
                        } else {
                            msg.response.complete(f)
                        }
                    }
                }
            }
            is RetryWithAuthMsg -> {
                when (registerResult) {
                    is None -> {
                        val result = registerWithServer()
                        registerResult = Some(result)
                        msg.response.complete(result)
                    }
                    is Some -> {
                        val f = registerResult.t
                        // RetryWithAuthMsg also retries DeviceNotRegistered, so a device id that
                        // was blank at the last attempt is picked up now. A cached success is
                        // returned without contacting the server.
                        when (f) {
                            is Either.Right -> msg.response.complete(Either.right(f.b))
                            is Either.Left -> when (f.a) {
                                is DeviceNotRegistered, is ServerUnavailable -> {
                                    val result = registerWithServer()
                                    registerResult = Some(result)
                                    msg.response.complete(result)
                                }
                                else -> msg.response.complete(Either.left(f.a))
                            }
                        }
                    }
                }
            }
        }
    }

    override suspend fun run(params: None): Either<LiveWireException, String> {
        // Consent is checked before the actor is contacted, so without it nothing is attempted and
        // nothing is cached.
        if (!disclosurePreferencesRepository.isUserDataDisclosureAccepted()) {
            return Either.left(ConsentNotGiven())
        }
        val result = CompletableDeferred<Either<LiveWireException, None>>()
        registerActor.send(RegisterDeviceMsg(result))
        // The device id is read only after the actor has replied, so it follows the registration
        // just awaited.
        return result.await().flatMap {
            Either.right(preferencesRepository.getDeviceId())
        }
    }

    /**
     * When no device id is stored, this fails with DeviceNotRegistered before any repository call.
     */
    private suspend fun registerWithServer(): Either<LiveWireException, None> {
        return getMobileDeviceInfo(application)
            .flatMap { registrationRepository.registerDevice(it) }
    }

    private suspend fun getDeviceIdentifier(): Either<LiveWireException, String> =
        preferencesRepository.getDeviceId()
            .let {
                // A blank or whitespace-only id counts as not registered.
                if (it.isNotBlank()) Either.right(it) else Either.left(DeviceNotRegistered())
            }

    /**
     * Waits for the actor's decision on RetryWithAuthMsg, then runs retryAction and wraps its
     * value in Right, whatever type T it has.
     */
    internal suspend fun <T> retryWithAuth(retryAction: suspend () -> T) =
        CompletableDeferred<Either<LiveWireException, None>>().apply {
            registerActor.send(RetryWithAuthMsg(this))
        }.await().flatMap { Either.right(retryAction()) }

    private suspend fun getMobileDeviceInfo(app: Application): Either<LiveWireException, MobileDevice> {
        return getDeviceIdentifier().flatMap { Either.right(getPhoneInfo(it, app)) }
    }

    private suspend fun getPhoneInfo(
        deviceId: String,
        app: Application
    ): MobileDevice {
        var phoneType = "UNKNOWN"
        var carrier = "UNKNOWN"

        // Devices without telephony skip TelephonyManager entirely, so both phone type and carrier
        // stay "UNKNOWN".
        val hasTelephony = app.getPackageManager().hasSystemFeature(PackageManager.FEATURE_TELEPHONY)
        if (hasTelephony) {
            try {
                val telManager = app.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
                // An unrecognized type gives "Unknown" in mixed case, unlike the "UNKNOWN" default
                // kept when telephony is absent or a SecurityException stops the read.
                phoneType = when (telManager.getPhoneType()) {
                    TelephonyManager.PHONE_TYPE_NONE -> "NONE"
                    TelephonyManager.PHONE_TYPE_GSM -> "GSM"
                    TelephonyManager.PHONE_TYPE_CDMA -> "CDMA"
                    TelephonyManager.PHONE_TYPE_SIP -> "SIP"
                    else -> "Unknown"
                }
                val tmpCarrier = telManager.getNetworkOperatorName()
                // A blank operator name keeps the "UNKNOWN" default.
                if (tmpCarrier.isNotBlank()) carrier = tmpCarrier
            } catch (ex: SecurityException) {
                // Values read so far are kept; the rest stay "UNKNOWN"
            }
        }

        val locale = Locale.getDefault()
        // Empty when the default locale has no region.
        val deviceCountry = locale.country
        val deviceClientType = Build.MANUFACTURER
        val deviceModelNumber = Build.MODEL
        val deviceOSVersion = Build.VERSION.RELEASE
        val appVersion = "7.2.1"
        // The push token is sent empty here; RegistrationRepository has a separate updatePushToken
        // call for it.
        val devicePushToken = ""

        // The device id is sent both as phoneIdentifier and as deviceIdentifier.
        return MobileDevice(
            appVersion = appVersion,
            carrier = carrier,
            country = deviceCountry,
            deviceVoicemailNumber = "+15555550123",
            isPhoneNumberFromDevice = false,
            make = deviceClientType,
            model = deviceModelNumber,
            osVersion = deviceOSVersion,
            phoneIdentifier = deviceId,
            phoneType = phoneType,
            pushToken = devicePushToken,
            date = 0L,
            deviceIdentifier = deviceId,
            deviceStatusId = 0,
            phoneNumber = "+15555550123"
        )
    }
}
