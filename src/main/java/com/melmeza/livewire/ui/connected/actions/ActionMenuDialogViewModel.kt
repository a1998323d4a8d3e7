/*
 * Declares an empty ViewModel for the action menu dialog with no state.
 */
package com.melmeza.livewire.ui.connected.actions

import androidx.lifecycle.ViewModel

class ActionMenuDialogViewModel : ViewModel()
