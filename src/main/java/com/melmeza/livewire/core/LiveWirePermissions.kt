/*
 * Sealed base pairing a permission name with a rationale string resource and an optional
 * no-argument callback.
 */
package com.melmeza.livewire.core

import androidx.annotation.StringRes

sealed class LiveWirePermissions(val permission: String,
                                 @StringRes messageRes: Int,
                                 val grantedCallback: (() -> Unit)?) {
    @StringRes val permissionRationale = messageRes
}
