package com.melmeza.livewire.domain.session

import android.app.Application
import android.text.TextUtils
import arrow.core.Either
import arrow.core.Option
import arrow.core.extensions.either.applicative.applicative
import arrow.core.fix
import arrow.core.toOption
import com.melmeza.livewire.core.CallConnectionFailure
import com.melmeza.livewire.core.LiveWireException
import com.melmeza.livewire.core.PhoneNumberFormatter
import com.melmeza.livewire.core.TokenRequestFailure
import com.melmeza.livewire.domain.UseCase
import com.melmeza.livewire.domain.session.models.InvalidListenerName
import com.melmeza.livewire.domain.session.models.InvalidSessionPin
import com.melmeza.livewire.domain.session.models.InvalidVirtualNumber
import com.melmeza.livewire.domain.session.models.SessionInfo
import com.melmeza.livewire.features.preferences.PreferenceRepository
import com.melmeza.livewire.features.tclient.TClient
import com.melmeza.livewire.features.tclient.TClientCallListener
import com.melmeza.livewire.features.tclient.TClientObtainAccessTokenListener
import com.melmeza.livewire.util.flatMap
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.withTimeout
import kotlin.coroutines.CoroutineContext

/**
 * This [UseCase] will take a [SessionInfo] instance and attempt to extract a
 * valid call token as well as start a call with the provided values.
 *
 * @property application [Context] for TClient
 * @property tClient [TClient] instance for making a call.
 * @property phoneNumberFormatter Responsible for formatting the virtual number.
 * @property preferenceRepository [PreferenceRepository] for storing session values.
 */
class StartSessionUseCase(
    private val application: Application,
    private val tClient: TClient,
    private val phoneNumberFormatter: PhoneNumberFormatter,
    private val preferenceRepository: PreferenceRepository
) : UseCase<TCallParams, SessionInfo>() {

    override val dispatcher: CoroutineDispatcher
        get() = Dispatchers.IO

    override val coroutineContext: CoroutineContext
        get() = dispatcher

    override suspend fun run(params: SessionInfo): Either<LiveWireException, TCallParams> {
        // Completed by whichever listener reports first; later complete calls return false and are
        // ignored, so one outcome decides the call.
        val deferred = CompletableDeferred<Either<LiveWireException, TCallParams>>()
        // Set by the token listener and read on connect; if the connection reports before any
        // token arrives, the result is TokenRequestFailure.
        var tCallParams: TCallParams? = null
        tClient.setListeners(object : TClientCallListener {

            override fun onConnectionConnected() {
                val either = Either.cond(
                    tCallParams != null,
                    {
                        // The call starts muted as soon as it connects.
                        tClient.setCallMuted(true)
                        tCallParams!!
                    },
                    { TokenRequestFailure("Call Params are null") }
                )
                deferred.complete(either)
            }

            override fun onConnectionFailedConnecting(error: Exception) {
                deferred.complete(
                    Either.left(CallConnectionFailure(error.localizedMessage ?: "TClient failed connecting"))
                )
            }

            override fun onConnectionDisconnected() {
                // A disconnect before any other result counts as a connection failure; once the
                // result is set it has no effect.
                deferred.complete(Either.left(CallConnectionFailure("TClient failed connecting")))
            }
        }, object : TClientObtainAccessTokenListener {
            override fun onObtainCapabilityFinished(uniqueId: String, roomId: String) {
                tCallParams = TCallParams(roomId, uniqueId)
            }

            override fun onObtainCapabilityError(ex: LiveWireException) {
                deferred.complete(Either.left(ex))
            }
        })

        // Any throwable, including the timeout from withTimeout after 30 seconds, ends the call
        // and is reported as CallConnectionFailure; a cancellation of the caller is passed on.
        return try {
            // Validation runs first, so invalid input never starts a call and returns its
            // validation error as is.
            validateSessionInfo(params).flatMap {
                tClient.makeCall(
                    application,
                    preferenceRepository.getDeviceId(),
                    it.virtualNumber,
                    it.listenerName,
                    it.sessionPin
                )
                // Wait up to 30 seconds for the call listeners to report a result.
                withTimeout(30_000L) {
                    deferred.await().map { callParams ->
                        storeSessionInfo(it)
                        callParams
                    }
                }
            }
        } catch (e: Throwable) {
            tClient.endCall()
            if (e is CancellationException && e !is TimeoutCancellationException) throw e
            Either.left(CallConnectionFailure("TClient failed connecting"))
        }
    }

    /**
     * Attempts to validate the [SessionInfo].
     * If valid then an instance of [SessionInfo] is returned.
     *
     * @param sessionInfo [SessionInfo] for validation.
     * @return [SessionInfo] or the first validation error.
     */
    private fun validateSessionInfo(
        sessionInfo: SessionInfo
    ): Either<LiveWireException, SessionInfo> {
        val phoneNumber = validatePhoneNumber(sessionInfo.virtualNumber)
        val pin = validatePin(sessionInfo.sessionPin)
        val listenerName = validateListenerName(sessionInfo.listenerName)
        // storePin cannot fail; it is wrapped only to fit the applicative map.
        val storePin = Either.right(sessionInfo.storePin)

        // Either's applicative returns the first Left in argument order: number, then pin, then
        // name.
        return with(Either.applicative<LiveWireException>()) {
            map(
                phoneNumber, pin, listenerName, storePin
            ) { (virtualNumber, sessionPin, name, rememberPin) ->
                SessionInfo(virtualNumber, sessionPin, name, rememberPin)
            }.fix()
        }
    }

    /**
     * Validates the phone number and returns the E164 formatted version.
     * If it cannot be converted to E164 then its considered invalid.
     *
     * @param virtualNumber [String] phone number.
     * @return [Either] of failure or [String].
     */
    private fun validatePhoneNumber(
        virtualNumber: String
    ): Either<LiveWireException, String> = runCatching {
        // A blank number, a null formatter result or an exception from the formatter all become
        // InvalidVirtualNumber.
        virtualNumber.toOption()
            .filterNot { it.isBlank() }
            .flatMap { phoneNumberFormatter.formatNumberE164(it).toOption() }
            .toEither { InvalidVirtualNumber }
    }.getOrElse {
        Either.left(InvalidVirtualNumber)
    }

    /**
     * Validates the [sessionPin].
     * [sessionPin] must not be blank.
     * [sessionPin] must be 6 characters long.
     * [sessionPin] must be all digits.
     *
     * @param sessionPin [String] sessionPin to validate.
     * @return [Either] of [InvalidSessionPin] or the trimmed pin.
     */
    private fun validatePin(
        sessionPin: String
    ): Either<LiveWireException, String> = Option.just(sessionPin.trim())
        .filterNot { it.isBlank() }
        .filter { it.length == 6 }
        .filter { TextUtils.isDigitsOnly(it) }
        .toEither { InvalidSessionPin }

    /**
     * Validates that [name] is valid.
     *
     * @param name Listener name to validate
     * @return [Either.Right] or [Either.Left]
     */
    private fun validateListenerName(
        name: String
    ): Either<LiveWireException, String> = Option.just(name.trim())
        .filterNot { it.isBlank() }
        .toEither { InvalidListenerName }

    private fun storeSessionInfo(sessionInfo: SessionInfo) {
        preferenceRepository.storeVirtualNumber(sessionInfo.virtualNumber)
        preferenceRepository.storeListenerName(sessionInfo.listenerName)

        preferenceRepository.setRememberPinPreference(sessionInfo.storePin)
        // When the pin is not remembered, any previously stored pin is overwritten.
        if (sessionInfo.storePin) preferenceRepository.storePin(sessionInfo.sessionPin)
        else preferenceRepository.storePin("")
    }
}
