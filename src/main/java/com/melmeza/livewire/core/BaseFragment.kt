/*
 * Base fragment that gives subclasses Kodein injection from the enclosing Android context. It
 * shows an ErrorHandler in one of three ways: a short snackbar, an indefinite snackbar with one
 * action, or a two-button alert dialog.
 */
package com.melmeza.livewire.core

import android.app.AlertDialog
import android.view.View

import androidx.fragment.app.Fragment

import com.google.android.material.snackbar.Snackbar

import org.kodein.di.KodeinAware
import org.kodein.di.android.x.kodein

abstract class BaseFragment : Fragment(), KodeinAware {
    override val kodein by kodein()

    /**
     * Returns null and shows nothing when the fragment has no view; errorMessage is passed as a
     * string resource id.
     */
    internal fun notify(error: ErrorHandlerInformOnly) = view?.let { view ->
        val snackbar = Snackbar.make(view, error.errorMessage, Snackbar.LENGTH_SHORT)
        snackbar.show()
    }

    internal fun notifyWithAction(error: ErrorHandlerWithSingleAction) {
        view?.let { view ->
            if (context != null) {
                // Stays on screen until it is dismissed or the user taps the action, which runs
                // error.action.
                val snackbar = Snackbar.make(view, error.errorMessage, Snackbar.LENGTH_INDEFINITE)
                snackbar.setAction(error.actionText) { error.action.invoke() }
                snackbar.show()
            }
        }
    }

    internal fun notifyWithPrompt(error: ErrorHandlerWithPrompt) {
        AlertDialog.Builder(context).apply {
            setMessage(error.errorMessage)
            setPositiveButton(error.positiveActionText) { _, _ -> error.positiveAction.invoke() }
            setNegativeButton(error.negativeActionText) { _, _ -> error.negativeAction.invoke() }
        }.create().show()
    }
}
