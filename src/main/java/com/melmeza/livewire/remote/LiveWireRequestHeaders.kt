/*
 * Keeps shared, mutable HTTP header name/value pairs, with the auth and session values starting
 * empty.
 */
package com.melmeza.livewire.remote

import java.util.UUID

object LiveWireRequestHeaders {

    private var requestId = { UUID.randomUUID().toString() }

    val authToken = RequestHeader("Authorization", "")
    val sessionToken = RequestHeader("observer_session", "")

    val contentTypeHeader = RequestHeader("Content-Type", "application/json")
    /**
     * Evaluated once when the object initializes, so this id stays fixed until headerValue is
     * reassigned.
     */
    val requestIdHeader = RequestHeader("x-request-id", requestId())

    data class RequestHeader(var headerName: String, var headerValue: String)
}
