/*
 * Builds the Retrofit implementation of LiveWireRemoteService. makeLiveWireRemoteService(isDebug)
 * creates the logging and header interceptors and an OkHttpClient that uses them with IPv4-first
 * DNS and 120-second timeouts. It then adds the base URL and a Kotlin-aware Jackson converter and
 * hands all of these to Retrofit. Each call builds a new client and service. Only the DNS resolver
 * is shared, as a property of the object.
 */
package com.melmeza.livewire.remote

import com.fasterxml.jackson.databind.ObjectMapper
import com.fasterxml.jackson.module.kotlin.registerKotlinModule

import com.melmeza.livewire.util.LoggingUtil

import java.net.Inet4Address
import java.net.InetAddress
import java.util.concurrent.TimeUnit

import okhttp3.Dns
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.logging.HttpLoggingInterceptor

import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.jackson.JacksonConverterFactory

object LiveWireRemoteServiceFactory {
    /**
     * Applied in seconds through TIMEOUT_UNIT. No write timeout is set, so OkHttp's default
     * applies.
     */
    private const val CONNECTION_TIMEOUT = 120L
    private const val READ_TIMEOUT = 120L
    private val TIMEOUT_UNIT = TimeUnit.SECONDS

    fun makeLiveWireRemoteService(isDebug: Boolean): LiveWireRemoteService {
        val loggingInterceptor = makeLoggingInterceptor(isDebug)
        val headersInterceptor = makeHeadersInterceptor()
        val client = makeOkHttpClient(loggingInterceptor, headersInterceptor)
        val url = makeUrl()
        val jackson = makeJackson()

        return makeLiveWireRemoteService(client, url, jackson)
    }

    private fun makeLiveWireRemoteService(
        okHttpClient: OkHttpClient,
        baseUrl: String,
        serializerConverter: JacksonConverterFactory
    ): LiveWireRemoteService {
        // baseUrl throws IllegalArgumentException if the string is not a valid http or https URL,
        // so a bad livewire.api.url fails here when the service is built.
        return Retrofit.Builder()
            .baseUrl(baseUrl)
            .client(okHttpClient)
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .addConverterFactory(serializerConverter)
            .build()
            .create(LiveWireRemoteService::class.java)
    }

    private fun makeOkHttpClient(
        httpLoggingInterceptor: HttpLoggingInterceptor,
        headersInterceptor: Interceptor
    ): OkHttpClient {
        return OkHttpClient.Builder().let { builder ->
            builder.dns(customDns)
            // Headers are added before the logging interceptor runs, so the logs include them.
            // Authorization and the observer session token are redacted there.
            builder.addInterceptor(headersInterceptor)
            builder.addInterceptor(httpLoggingInterceptor)
            builder.connectTimeout(CONNECTION_TIMEOUT, TIMEOUT_UNIT)
            builder.readTimeout(READ_TIMEOUT, TIMEOUT_UNIT)
            builder.build()
        }
    }

    private fun makeHeadersInterceptor(): Interceptor {
        return Interceptor { chain ->
            val request: Request = chain.request()

            // Headers.Builder.add appends rather than replaces, so a header the request already
            // carries is sent twice. The values are read from LiveWireRequestHeaders each time a
            // request passes, not once when the client is built.
            val headers = request.headers.newBuilder()
                .add(LiveWireRequestHeaders.authToken.headerName, LiveWireRequestHeaders.authToken.headerValue)
                .add(LiveWireRequestHeaders.sessionToken.headerName, LiveWireRequestHeaders.sessionToken.headerValue)
                .add(LiveWireRequestHeaders.contentTypeHeader.headerName, LiveWireRequestHeaders.contentTypeHeader.headerValue)
                .add(LiveWireRequestHeaders.requestIdHeader.headerName, LiveWireRequestHeaders.requestIdHeader.headerValue)
                .build()

            // headers() replaces the whole header set. The set built above already holds the
            // original headers plus the four added ones.
            val newRequest = request.newBuilder()
                .headers(headers)
                .build()

            // Passes the rewritten request to the next interceptor, the logging one, and returns
            // its response unchanged.
            chain.proceed(newRequest)
        }
    }

    private fun makeLoggingInterceptor(isDebug: Boolean): HttpLoggingInterceptor {
        val customLogger =
            HttpLoggingInterceptor.Logger { message -> LoggingUtil.logDebug(message) }

        return HttpLoggingInterceptor(customLogger).apply {
            // Debug builds log full bodies. Other builds still log headers, with Authorization and
            // the observer session token masked.
            level = if (isDebug) {
                // BODY also logs headers, so the redactions below apply in both modes.
                HttpLoggingInterceptor.Level.BODY
            } else {
                HttpLoggingInterceptor.Level.HEADERS
            }
            redactHeader("Authorization")
            redactHeader(LiveWireRequestHeaders.sessionToken.headerName)
        }
    }

    private fun makeJackson(): JacksonConverterFactory {
        // The Kotlin module lets Jackson build Kotlin classes through their constructors,
        // including non-null and default parameters.
        return JacksonConverterFactory.create(ObjectMapper().registerKotlinModule())
    }

    /**
     * The system property livewire.api.url points the app at another server (a run or test on this
     * machine).
     */
    private fun makeUrl(): String {
        return System.getProperty("livewire.api.url", "https://apps.melmeza.io")
    }

    private val customDns: Dns = object : Dns {
        // sortBy is stable and sorts false before true, so [v6a, v4a, v6b, v4b] becomes [v4a, v4b,
        // v6a, v6b], keeping the resolver's order within each family. getAllByName throws
        // UnknownHostException for an unknown host, which OkHttp reports as a connection failure.
        override fun lookup(hostname: String) =
            InetAddress.getAllByName(hostname)
                .apply { if (size > 1) sortBy { it !is Inet4Address } }
                .toList() //force IPv4 addresses first
    }
}
