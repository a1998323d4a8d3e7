/*
 * Builds the disclosure text with a tappable link, saves the user's acceptance through the
 * repository, and reports outcomes through LiveData. Tapping the link posts its target to
 * navigateExternal. onAccepted saves acceptance and then posts true to shouldProceed. onDenied
 * posts false and leaves the repository untouched.
 */
package com.melmeza.livewire.features.disclosure

import android.app.Application
import android.graphics.Color
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.melmeza.livewire.core.BaseViewModel
import org.kodein.di.generic.instance

class UserDataDisclosureViewModel(application: Application) : BaseViewModel(application) {

    companion object {
        private const val PRIVACY_POLICY_URL = "https://vendor.example/privacy-policy-content"
    }

    /**
     * Resolved through Kodein when first used, not when the ViewModel is constructed.
     */
    private val disclosurePreferencesRepository by instance<DisclosurePreferencesRepository>()
    private val shouldContinue = MutableLiveData<Boolean>()

    private val linkClickedLiveData = MutableLiveData<String>()

    /**
     * Built once on first read. The span start is taken from the builder's length before the link
     * words are appended, so the span covers exactly those words and not the trailing period. For
     * example, if the prefix has length L, the span runs from L to L + 14, because "Privacy
     * Policy" has 14 characters.
     */
    val disclosureText: CharSequence by lazy {
        SpannableStringBuilder(
            "Pulse collects and uploads device specific identifiers to verify your identity when connecting the outgoing call. " +
                    "To learn how your data is protected, review our "
        ).apply {
            with("Privacy Policy") policy@{
                with(this@apply.length) {
                    this@apply.append(this@policy)
                    this@apply.append(".")

                    setSpan(
                        object : ClickableSpan() {
                            override fun onClick(widget: View) {
                                // postValue is used, so observers receive the target later on the
                                // main thread rather than inside the click call.
                                linkClickedLiveData.postValue(PRIVACY_POLICY_URL)
                            }

                            // Replaces the default link styling with a custom color and turns off
                            // the underline.
                            override fun updateDrawState(ds: TextPaint) {
                                ds.apply {
                                    color = Color.rgb(142, 84, 165)
                                    isUnderlineText = false
                                }
                            }
                        },
                        this,
                        this + "Privacy Policy".length,
                        0
                    )
                }
            }
        }
    }

    val shouldProceed: LiveData<Boolean> get() = shouldContinue
    val navigateExternal: LiveData<String> get() = linkClickedLiveData

    fun onAccepted() {
        // Acceptance is saved before true is posted, so anything reacting to shouldProceed already
        // sees the saved state.
        disclosurePreferencesRepository.userAcceptedUserDataDisclosure()
        shouldContinue.postValue(true)
    }

    fun onDenied() {
        shouldContinue.postValue(false)
    }
}
