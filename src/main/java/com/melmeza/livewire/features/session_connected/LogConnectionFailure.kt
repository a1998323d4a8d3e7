/*
 * Writes a single error log entry for a failed push-to-talk connection, joining the failure's
 * message with the device id read from preferences.
 */
package com.melmeza.livewire.features.session_connected

import com.melmeza.livewire.util.LoggingUtil

internal suspend fun logConnectionFailure(
    viewModel: SessionConnectedViewModel,
    failure: Throwable
) {
    LoggingUtil.logError(
        "PTT Failed to connect: ${failure.localizedMessage ?: "Unknown reason"} " +
            "| Params: ${viewModel.preferenceRepository.getDeviceId()}, " +
            "appName=LiveWire, platform=Android"
    )
}
