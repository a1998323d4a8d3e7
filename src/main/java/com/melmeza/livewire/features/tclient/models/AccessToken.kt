package com.melmeza.livewire.features.tclient.models

import com.auth0.android.jwt.DecodeException
import com.auth0.android.jwt.JWT
import java.util.Calendar

class AccessToken(val token: String, val roomName: String) {
    /**
     * Computed once on first access, so the one-hour fallback counts from that moment, not from
     * each isExpired call.
     */
    internal val expirationDate by lazy {
        findExpirationDate(token)
    }

    fun isExpired(): Boolean {
        // A token expiring exactly now counts as expired.
        return expirationDate <= Calendar.getInstance().timeInMillis
    }

    companion object {
        private const val ONE_HOURS_IN_MILLIS: Int = 60 * 60000

        // Uses the token's expiry claim, or one hour from now if it has none or can't be decoded
        private fun findExpirationDate(token: String): Long {
            try {
                val expiresAtNull = JWT(token).expiresAt
                if (expiresAtNull != null) {
                    return expiresAtNull.time
                }
            } catch (e: DecodeException) {
            }
            return Calendar.getInstance().timeInMillis + ONE_HOURS_IN_MILLIS
        }
    }
}
