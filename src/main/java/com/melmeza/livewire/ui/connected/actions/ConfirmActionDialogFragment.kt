/*
 * Declares a DialogFragment with an empty companion object and an initializeDialog method that
 * takes the root view and has an empty body.
 */
package com.melmeza.livewire.ui.connected.actions

import android.view.View
import androidx.fragment.app.DialogFragment

class ConfirmActionDialogFragment : DialogFragment() {

    companion object {

    }

    private fun initializeDialog(rootView: View) {
    }
}
