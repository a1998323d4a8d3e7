/*
 * Retrofit description of the server API. Every endpoint is a POST, mostly with no body, and each
 * method returns an unexecuted Call that the caller must execute or enqueue. Request bodies and
 * typed results go through the Jackson converter set up by LiveWireRemoteServiceFactory.
 * Call<Unit> results suit handleServerCompletionResponse, which reads only the status code.
 */
package com.melmeza.livewire.remote

import com.melmeza.livewire.domain.location.models.DeviceLocation
import com.melmeza.livewire.domain.location.models.TeamLocations
import com.melmeza.livewire.domain.location.models.TransmitterLocation
import com.melmeza.livewire.remote.actions.RemoteActivationStatus
import com.melmeza.livewire.remote.registration.models.RegisterDeviceRequest
import com.melmeza.livewire.remote.registration.models.RegisterDeviceResponse
import com.melmeza.livewire.remote.registration.models.UpdatePushTokenRequest
import com.melmeza.livewire.remote.session.SessionStartedRequest
import com.melmeza.livewire.remote.tokenprovider.models.TokenResponseJson

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST

interface LiveWireRemoteService {
    /**
     * Paths start with a slash, so Retrofit resolves them against the host root and drops any path
     * on the base URL.
     */
    @POST("/device/push-token")
    fun updatePushToken(@Body token: UpdatePushTokenRequest): Call<Unit>

    @POST("/device/register/livewire")
    fun registerDevice(@Body device: RegisterDeviceRequest): Call<RegisterDeviceResponse>

    /**
     * Among the /mbb-observer calls, only this one and locationUpdated send a body. The reply is
     * parsed as TokenResponseJson.
     */
    @POST("/mbb-observer/session-started")
    fun sessionStarted(@Body sessionStartedRequest: SessionStartedRequest): Call<TokenResponseJson>

    @POST("/mbb-observer/session-ended")
    fun sessionEnded(): Call<Unit>

    @POST("/mbb-observer/team-location-started")
    fun locationStarted(): Call<Unit>

    @POST("/mbb-observer/team-location-ended")
    fun locationEnded(): Call<Unit>

    @POST("/mbb-observer/team-location-updated")
    fun locationUpdated(@Body location: DeviceLocation): Call<Unit>

    @POST("/mbb-observer/get-team-location")
    fun fetchTeamLocations(): Call<TeamLocations>

    @POST("/mbb-observer/get-transmitter-location")
    fun fetchTransmitterLocation(): Call<TransmitterLocation>

    @POST("/mbb-observer/action/subscribe-to-transmitter")
    fun subscribeToTransmitter(): Call<Unit>

    @POST("/mbb-observer/action/unsubscribe-from-transmitter")
    fun unsubscribeFromTransmitter(): Call<Unit>

    /**
     * The response body is read as a bare JSON boolean.
     */
    @POST("/mbb-observer/action/check-transmitter-subscription")
    fun getSubscriptionStatus(): Call<Boolean>

    @POST("/mbb-observer/action/remote-activate")
    fun remoteConnectTransmitter(): Call<Unit>

    @POST("/mbb-observer/action/remote-deactivate")
    fun remoteDeconnectTransmitter(): Call<Unit>

    @POST("/mbb-observer/action/remote-activation-status")
    fun getRemoteActivationStatus(): Call<RemoteActivationStatus>

    @POST("/mbb-observer/action/notify-transmitter")
    fun notifyTransmitter(): Call<Unit>

}
