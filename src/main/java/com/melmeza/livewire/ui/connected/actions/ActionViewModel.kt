/*
 * Declares the string resource ids for headline, subheadline and confirmation label, plus the
 * drawable id for the icon, that an action dialog shows.
 */
package com.melmeza.livewire.ui.connected.actions

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

interface ActionViewModel {
    @get:StringRes
    val headline: Int

    @get:StringRes
    val subheadline: Int

    @get:StringRes
    val confirmActionText: Int

    @get:DrawableRes
    val actionIcon: Int
}
