/*
 * Backs the login screen: it seeds the two-way-bound fields from stored preferences, builds a
 * session request from those fields when the user joins, and hands it to the session use case. The
 * use case answers through a callback that hides the progress bar and then either posts a
 * navigation event or passes the failure's message to the error handler. Sound, navigation and
 * external-intent actions go out as LiveEvent-wrapped LiveData, while pin visibility and progress
 * are plain state.
 */
package com.melmeza.livewire.features.login

import android.app.Application
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import android.widget.Button
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import arrow.core.Either
import arrow.core.getOrElse
import com.melmeza.livewire.R
import com.melmeza.livewire.core.BaseViewModel
import com.melmeza.livewire.core.CallConnectionFailure
import com.melmeza.livewire.core.ErrorHandlerInformOnly
import com.melmeza.livewire.core.LiveEvent
import com.melmeza.livewire.core.PhoneNumberFormatter
import com.melmeza.livewire.core.TokenRequestFailure
import com.melmeza.livewire.domain.session.StartSessionUseCase
import com.melmeza.livewire.domain.session.models.SessionException
import com.melmeza.livewire.domain.session.models.SessionInfo
import com.melmeza.livewire.features.preferences.PreferenceRepository
import org.kodein.di.generic.instance

class LoginViewModel(application: Application): BaseViewModel(application) {

    private val startSessionUseCase: StartSessionUseCase by instance()
    private val preferenceRepository : PreferenceRepository by instance()
    private val phoneNumberFormatter: PhoneNumberFormatter by instance()

    private val _playSound = MutableLiveData<LiveEvent<Int>>()
    private val _proceedToConnected = MutableLiveData<LiveEvent<Int>>()
    /**
     * Receives the view intent posted when the hint's link is clicked; observers read it through
     * navigateExternal.
     */
    internal val _navigateExternal = MutableLiveData<LiveEvent<Intent>>()
    private val _showPin = MutableLiveData<Boolean>()
    private val _progressBarVisible = MutableLiveData(false)

    companion object {
        private const val PULSE_URL = "https://play.google.com/store/apps/details?id=com.melmeza.pulse"
    }

    val showPin : LiveData<Boolean>
        get() = _showPin
    val progressBarVisible: LiveData<Boolean>
        get() = _progressBarVisible

    val playSound: LiveData<LiveEvent<Int>>
        get() = _playSound

    val proceedToConnected: LiveData<LiveEvent<Int>>
        get() = _proceedToConnected

    val navigateExternal: LiveData<LiveEvent<Intent>>
        get() = _navigateExternal

    //Format display of the clickable Pulse link without underline
    val hintText: CharSequence by lazy {
        val builderText = SpannableStringBuilder()
        builderText.append("Tip: Install ")
        // start is where the linked word begins; "Tip: Install " is 13 characters, so the span
        // covers 13 to 18, exactly the five appended letters, and changing that word means
        // changing the + 5 too.
        val start = builderText.length
        builderText.append("Pulse")
        builderText.append(" on the Transmitter phone to see their GPS location.")
        builderText.setSpan(
            object : ClickableSpan() {
                // Posts the intent rather than starting it, leaving the launch to whoever observes
                // navigateExternal.
                override fun onClick(view: View) {
                    val uri = Uri.parse(PULSE_URL)
                    val intent = Intent(Intent.ACTION_VIEW, uri)

                    _navigateExternal.postValue(LiveEvent(intent))
                }

                // Applies the custom color and turns off the underline that a ClickableSpan draws
                // by default.
                override fun updateDrawState(ds: TextPaint) {
                    ds.color = Color.rgb(142, 84, 165)
                    ds.isUnderlineText = false
                }
            },
            start,
            start + 5,
            0
        )
        builderText
    }

    val currentVersion = "Version " + application.getString(R.string.version_name)

    // LiveData for two way data binding
    val rememberMeLiveData = MutableLiveData(preferenceRepository.getRememberPinPreference().value)
    /**
     * Each field starts from the preference's value at construction only; it does not track later
     * preference changes.
     */
    val storedPinLiveData = MutableLiveData(preferenceRepository.storedPin.value)
    val storedListenerNameLiveData = MutableLiveData(preferenceRepository.observableStoredListenerName.value)
    /**
     * A null stored number stays null; otherwise the formatter's result is shown.
     */
    val storedVirtualNumberLiveData = MutableLiveData(preferenceRepository.observableStoredVirtualNumber.value?.let{
        phoneNumberFormatter.formatNumberForDisplay(it).getOrElse { it }
    })

    /**
     * Nulls in the bound fields become empty strings, and remember-me becomes false, before the
     * use case receives the request along with viewModelScope.
     */
    fun joinConferenceClicked() {
        // Progress and sound are posted before the request starts, and progress is cleared in the
        // callback on both outcomes.
        _progressBarVisible.postValue(true)
        _playSound.postValue(LiveEvent(R.raw.connect))

        //Set Parameters for use case
        val sessionInfo = SessionInfo(storedVirtualNumberLiveData.value?: "",
            storedPinLiveData.value?: "",
            storedListenerNameLiveData.value?: "",
            rememberMeLiveData.value?: false)

        //Start Call Use Case
        startSessionUseCase( sessionInfo, viewModelScope ) { result ->
            _progressBarVisible.postValue(false)
            // Right means the session started, so the fragment gets the action id to the connected
            // screen; Left is matched on failure type, and the last branch falls back to the
            // support text when no message is set.
            when (result) {
                is Either.Right ->
                    _proceedToConnected.postValue( LiveEvent(R.id.action_loginFragment_to_sessionConnectedFragment ) )
                is Either.Left  ->
                    when (result.a) {
                        is SessionException -> handleError( ErrorHandlerInformOnly(result.a.userMessage!!))
                        is TokenRequestFailure -> handleError( ErrorHandlerInformOnly(result.a.userMessage!!))
                        is CallConnectionFailure -> handleError( ErrorHandlerInformOnly(result.a.userMessage!!))
                        else -> handleError( ErrorHandlerInformOnly( result.a.userMessage ?: R.string.call_support_text))
                    }
            }//endWhen
        }
    }

    /**
     * The new value comes from flipping the button's own selected state, so the button holds the
     * toggle; the view must be a Button or the cast throws.
     */
    fun showPinClicked(view: View) {
        val button = (view as Button)
        val selected = !button.isSelected
        _showPin.postValue(selected)
        button.isSelected = selected //Visual Display to indicate to user whether the pin is shown
    }
}
