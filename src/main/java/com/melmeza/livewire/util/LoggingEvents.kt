/*
 * Sealed base class for analytics events, each holding the string key that LoggingUtil logs under.
 */
package com.melmeza.livewire.util

sealed class LoggingEvents(val key: String)
