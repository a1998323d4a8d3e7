package com.melmeza.livewire.util

/**
 * Logging event keyed "inconsistent_state", for use with LoggingUtil.logEvent.
 */
object StateInconsistency: LoggingEvents("inconsistent_state")
