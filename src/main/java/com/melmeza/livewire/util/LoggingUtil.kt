/*
 * Sends events and caught exceptions to Firebase Analytics and writes text messages through a
 * logback logger named "LiveWire". setupFirebase must run first; until it does, the lateinit
 * firebase field throws, and the catch blocks swallow this, so those calls are silently dropped.
 * The identifier passed to setUserIdentifier also becomes the default tag for the text log
 * methods.
 */
package com.melmeza.livewire.util

import android.content.Context
import android.os.Bundle
import ch.qos.logback.classic.Level
import com.google.firebase.analytics.FirebaseAnalytics
import org.slf4j.LoggerFactory

object LoggingUtil {

    private lateinit var firebase: FirebaseAnalytics
    private val logger: ch.qos.logback.classic.Logger
    private const val LOG_FORMAT = "{}: {}"
    private var deviceId: String? = null

    init {
        // While the level stays ERROR, output from logTrace, logDebug and logWarning is filtered
        // out.
        logger = (LoggerFactory.getLogger("LiveWire") as ch.qos.logback.classic.Logger).apply{
            level = Level.ERROR
        }
    }

    fun setupFirebase(appContext: Context) {
        firebase = FirebaseAnalytics.getInstance(appContext)
    }

    fun setUserIdentifier(userIdentifier: String) {
        // Stored before the Firebase call, so the default log tag updates even when Firebase is
        // not set up.
        deviceId = userIdentifier
        try {
            firebase.setUserId(userIdentifier)
        } catch (e: Exception) {
            logError(e, "LoggingUtil_setUserId")
        }
    }

    fun logEvent(event: LoggingEvents, value: String) {
        try {
            Bundle().let {
                it.putString(event.key, value)
                firebase.logEvent(event.key, it)
            }
        } catch (e: Exception) {
            // noop
        }
    }

    fun logError(exception: Exception, message: String = "") {
        try {
            Bundle().let {
                // All errors share the caught_exception key, formatted as message, colon, then
                // localized message; with the default empty message the text starts with ": ".
                it.putString(CaughtException.key, "$message: ${exception.localizedMessage}")
                firebase.logEvent(CaughtException.key, it)
            }
        } catch (e: Exception) {
            // noop
        }
    }

    /**
     * The tag default is evaluated on each call, so it uses the current deviceId, or an empty
     * string before setUserIdentifier; LOG_FORMAT renders "tag: message".
     */
    fun logError(message: String, tag: String = deviceId ?: "") {
        logger.error(LOG_FORMAT, tag, message)
    }

    fun logTrace(message: String, tag: String = deviceId ?: "") {
        logger.trace(LOG_FORMAT, tag, message)
    }

    fun logDebug(message: String, tag: String = deviceId ?: "") {
        logger.debug(LOG_FORMAT, tag, message)
    }

    fun logWarning(message: String, tag: String = deviceId ?: "") {
        logger.warn(LOG_FORMAT, tag, message)
    }
}
