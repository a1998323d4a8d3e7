package com.melmeza.livewire.remote.tokenprovider

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

object TokenServiceFactory {

    private val TIMEOUT_UNIT = TimeUnit.SECONDS
    /**
     * Both timeouts are 120 seconds, so a stalled request can wait up to two minutes to connect
     * and two more per read.
     */
    private const val CONNECTION_TIMEOUT = 120L //sec
    private const val READ_TIMEOUT = 120L //sec

    private const val SANDBOX_BASE_URL = "https://tunnel.tokenhost.example/livewire/"
    private const val DEBUG_BASE_URL = "https://staging.tokenhost.example/livewire/"

    private const val PRODUCTION_BASE_URL = "https://apps.tokenhost.example/livewire/"

    private const val END_POINT = "join-bug-as-listener"

    /**
     * Builds a fresh OkHttp client and Retrofit service on every call; isDebug only sets the
     * logging level.
     */
    fun makeTokenService(isDebug: Boolean): TokenService {
        val gson = makeGson()
        val okHttpClient = makeOkHttpClient(makeLoggingInterceptor(isDebug))
        return makeTokenService(okHttpClient, makeUrl(), gson)
    }

    private fun makeTokenService(okHttpClient: OkHttpClient, url: String, gson: Gson): TokenService {
        // The RxJava 2 call adapter lets TokenService methods return RxJava 2 types.
        return Retrofit.Builder()
                .baseUrl(url)
                .client(okHttpClient)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(TokenService::class.java)
    }

    private fun makeOkHttpClient(httpLoggingInterceptor: HttpLoggingInterceptor): OkHttpClient {
        return OkHttpClient.Builder()
                .addInterceptor(httpLoggingInterceptor)
                .connectTimeout(CONNECTION_TIMEOUT, TIMEOUT_UNIT)
                .readTimeout(READ_TIMEOUT, TIMEOUT_UNIT)
                .build()
    }

    private fun makeLoggingInterceptor(isDebug: Boolean) =
            HttpLoggingInterceptor().apply {
                // BODY logs headers and full bodies of every request and response; NONE logs
                // nothing.
                level = if (isDebug) HttpLoggingInterceptor.Level.BODY else HttpLoggingInterceptor.Level.NONE
            }

    private fun makeGson(): Gson {
        return GsonBuilder()
                .create()
    }

    private fun makeUrl(): String {
        return PRODUCTION_BASE_URL
    }
}
