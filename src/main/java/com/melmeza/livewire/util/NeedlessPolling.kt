package com.melmeza.livewire.util

/**
 * Logging event keyed "needless_polling", for use with LoggingUtil.logEvent.
 */
object NeedlessPolling: LoggingEvents("needless_polling")
