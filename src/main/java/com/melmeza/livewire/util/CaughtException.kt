/*
 * Logging event keyed "caught_exception", used by LoggingUtil.logError as both event name and
 * bundle key.
 */
package com.melmeza.livewire.util

object CaughtException: LoggingEvents("caught_exception")
