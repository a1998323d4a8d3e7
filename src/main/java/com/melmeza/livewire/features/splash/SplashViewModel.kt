/*
 * Decides where the splash screen goes next and announces it once. If the user has accepted the
 * data disclosure, onSplashStarted first registers the device. On success it sets the logging
 * identifier, and on failure it shows a retry/skip prompt; either way it ends by posting true to
 * readyLiveData. A mediator turns the first true into a single navigation event and then stops
 * listening, so repeated starts or retries cannot navigate twice.
 */
package com.melmeza.livewire.features.splash

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import arrow.core.None
import com.melmeza.livewire.R
import com.melmeza.livewire.core.BaseViewModel
import com.melmeza.livewire.core.ErrorHandlerWithPrompt
import com.melmeza.livewire.core.LiveEvent
import com.melmeza.livewire.domain.registration.RegisterDeviceUseCase
import com.melmeza.livewire.features.disclosure.DisclosurePreferencesRepository
import com.melmeza.livewire.util.LoggingUtil
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import org.kodein.di.generic.instance

/**
 * View model for splash-screen fragment.
 */
class SplashViewModel(application: Application) : BaseViewModel(application) {

    internal val registerDeviceUseCase: RegisterDeviceUseCase by instance()
    private val disclosurePreferencesRepository: DisclosurePreferencesRepository by instance()

    /**
     * Only true is ever posted; the mediator ignores any false.
     */
    internal val readyLiveData = MutableLiveData<Boolean>()

    val readyToProceed: LiveData<LiveEvent<Int>>
        get() = mergerLiveData

    /**
     * A MediatorLiveData only relays its source while it has an active observer, so the event
     * waits until the fragment is observing.
     */
    private val mergerLiveData: MediatorLiveData<LiveEvent<Int>> = MediatorLiveData()

    override fun onCleared() {
        super.onCleared()
        // Stop coroutines
        viewModelScope.cancel()
    }

    init {
        mergerLiveData.addSource(readyLiveData) {
            if (it) {
                // The destination is read when readiness arrives, not when the splash starts.
                // Removing the source afterwards makes the first true the only one that produces
                // an event.
                mergerLiveData.postValue(LiveEvent(decideNextDestination()))
                mergerLiveData.removeSource(readyLiveData)
            }
        }
    }

    fun onSplashStarted() {
        if (disclosurePreferencesRepository.isUserDataDisclosureAccepted()) {
            viewModelScope.launch {
                // On failure the prompt either retries the whole flow through onSplashStarted or
                // skips registration by marking the screen ready anyway.
                registerDeviceUseCase(None, viewModelScope) { result ->
                    result.fold({ error ->
                        handleError(
                            ErrorHandlerWithPrompt(
                                errorMessage = R.string.offline_dialog_default_title,
                                positiveActionText = R.string.offline_dialog_positive_action_text,
                                positiveAction = { onSplashStarted() },
                                negativeActionText = R.string.offline_dialog_negative_action_text,
                                negativeAction = { readyLiveData.postValue(true) }
                            )
                        )
                    }, { response ->
                        // Set user identifier for logging
                        LoggingUtil.setUserIdentifier(response)
                        readyLiveData.postValue(true)
                    })
                }
            }
        } else {
            // Without accepted disclosure, registration is skipped and decideNextDestination
            // routes to the disclosure screen.
            readyLiveData.postValue(true)
        }
    }

    /**
     * Accepted disclosure leads to the login action, which the fragment guards with permissions;
     * otherwise the flow goes to the disclosure screen.
     */
    private fun decideNextDestination() = if (disclosurePreferencesRepository.isUserDataDisclosureAccepted()) {
        R.id.action_splashFragment_to_loginFragment
    } else {
        R.id.action_splashFragment_to_userDataDisclosureFragment
    }
}
