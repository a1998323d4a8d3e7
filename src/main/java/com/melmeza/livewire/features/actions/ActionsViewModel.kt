/*
 * Builds confirmation dialogs for three remote actions and hands them to the UI through one
 * LiveData stream. Each pushed method creates a dialog, attaches a callback that runs the matching
 * use case when the user confirms, then posts the dialog. If the use case returns a failure (the
 * Left side of its Either), a second dialog with the disabled icon and its own texts is built.
 * That dialog is posted through the same stream, so an observer just shows whatever dialog arrives
 * next.
 */
package com.melmeza.livewire.features.actions

import android.app.Application
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import arrow.core.None
import com.melmeza.livewire.R
import com.melmeza.livewire.core.BaseViewModel
import com.melmeza.livewire.core.LiveEvent
import com.melmeza.livewire.domain.actions.AlertTransmitterUseCase
import com.melmeza.livewire.domain.actions.RemoteDisconnectUseCase
import com.melmeza.livewire.domain.actions.RemoteReconnectUseCase
import com.melmeza.livewire.ui.connected.actions.ActionMenuDialogFragment
import org.kodein.di.generic.instance

class ActionsViewModel(application: Application) : BaseViewModel(application) {

    /**
     * Backing stream for showDialogFragment, which carries both the first and the failure dialogs.
     * postValue is used because the use case callback may run off the main thread. If several
     * values are posted before the main thread handles them, only the last one is delivered.
     */
    private val _showDialogFragment = MutableLiveData<LiveEvent<DialogFragment>>()
    val showDialogFragment: LiveData<LiveEvent<DialogFragment>> get() = _showDialogFragment

    /**
     * Kodein resolves these lazily on first access, which happens only when a user confirms an
     * action.
     */
    private val alertTransmitterUseCase: AlertTransmitterUseCase by instance()
    private val remoteDisconnectUseCase: RemoteDisconnectUseCase by instance()
    private val remoteReconnectUseCase: RemoteReconnectUseCase by instance()

    /**
     * Nothing runs until the user confirms: the use case call lives inside onActionCompleted,
     * which the dialog invokes.
     */
    fun onRemoteDisconnectPushed() {
        val actionMenuDialogFragment = ActionMenuDialogFragment.newInstance(
            titleId = R.string.action_remote_disconnect_title,
            subHeadingTextId = R.string.action_remote_disconnect_subheading,
            actionButtonTextId = R.string.action_remote_disconnect_button_text,
            iconDrawableId = R.drawable.ic_disconnect_enabled
        )

        val onActionCompleted: () -> Unit = {
            remoteDisconnectUseCase(None, viewModelScope) {
                // Only a failure result produces output; a success result is ignored here, so no
                // follow-up dialog appears.
                it.mapLeft {
                    val newDialogFragment = ActionMenuDialogFragment.newInstance(
                        titleId = R.string.action_remote_disconnect_fne_title,
                        subHeadingTextId = R.string.action_remote_disconnect_fne_subheading_text,
                        actionButtonTextId = R.string.action_remote_disconnect_fne_button_text,
                        iconDrawableId = R.drawable.ic_disconnect_disabled
                    )
                    // The failure dialog gets a no-op callback, so confirming it triggers no
                    // further action and cannot start the use case again.
                    newDialogFragment.setOnActionCompletedCallback(false) {}
                    _showDialogFragment.postValue(LiveEvent(newDialogFragment))
                }
            }
        }
        // The callback is attached before posting, so the dialog already holds it when an observer
        // shows it.
        actionMenuDialogFragment.setOnActionCompletedCallback(false, onActionCompleted)
        _showDialogFragment.postValue(LiveEvent(actionMenuDialogFragment))
    }

    fun onTransmitterAlertPushed() {
        val actionMenuDialogFragment = ActionMenuDialogFragment.newInstance(
            titleId = R.string.action_transmitter_alert_title,
            subHeadingTextId = R.string.action_transmitter_alert_subheading,
            actionButtonTextId = R.string.action_transmitter_alert_button_text,
            iconDrawableId = R.drawable.ic_alert_enabled
        )
        val onActionCompleted: () -> Unit = {
            alertTransmitterUseCase(None, viewModelScope) {
                it.mapLeft {
                    val newDialogFragment = ActionMenuDialogFragment.newInstance(
                        titleId = R.string.action_transmitter_alert_fne_title,
                        subHeadingTextId = R.string.action_transmitter_alert_fne_subheading_text,
                        actionButtonTextId = R.string.action_transmitter_alert_fne_button_text,
                        iconDrawableId = R.drawable.ic_alert_disabled
                    )
                    newDialogFragment.setOnActionCompletedCallback(false) {}
                    _showDialogFragment.postValue(LiveEvent(newDialogFragment))
                }
            }
        }
        // Unlike the disconnect and reconnect flows, this one passes true as the first argument of
        // setOnActionCompletedCallback. Otherwise it follows the same flow as
        // onRemoteDisconnectPushed.
        actionMenuDialogFragment.setOnActionCompletedCallback(true, onActionCompleted)
        _showDialogFragment.postValue(LiveEvent(actionMenuDialogFragment))
    }

    /**
     * Same flow as onRemoteDisconnectPushed, with reconnect texts, icons and
     * remoteReconnectUseCase.
     */
    fun onRemoteReconnectPushed() {
        val actionMenuDialogFragment = ActionMenuDialogFragment.newInstance(
            titleId = R.string.action_remote_reconnect_title,
            subHeadingTextId = R.string.action_remote_reconnect_subheading,
            actionButtonTextId = R.string.action_remote_reconnect_button_text,
            iconDrawableId = R.drawable.ic_reconnect_enabled
        )

        val onActionCompleted: () -> Unit = {
            remoteReconnectUseCase(None, viewModelScope) {
                it.mapLeft {
                    val newDialogFragment = ActionMenuDialogFragment.newInstance(
                        titleId = R.string.action_remote_reconnect_fne_title,
                        subHeadingTextId = R.string.action_remote_reconnect_fne_subheading_text,
                        actionButtonTextId = R.string.action_remote_reconnect_fne_button_text,
                        iconDrawableId = R.drawable.ic_reconnect_disabled
                    )
                    newDialogFragment.setOnActionCompletedCallback(false) {}
                    _showDialogFragment.postValue(LiveEvent(newDialogFragment))
                }
            }
        }
        actionMenuDialogFragment.setOnActionCompletedCallback(false, onActionCompleted)
        _showDialogFragment.postValue(LiveEvent(actionMenuDialogFragment))
    }
}
