/*
 * Runs the login screen. It binds LoginViewModel into the data-binding layout and reacts to the
 * ViewModel's events by showing error dialogs, starting activities, switching PIN visibility,
 * navigating and playing button sounds. The back button is intercepted to confirm leaving the app.
 * onCreateView must create the ViewModel before inflating the binding, because the binding is
 * handed that ViewModel. onViewCreated then attaches listeners that need the inflated view
 * hierarchy.
 */
package com.melmeza.livewire.features.login

import android.app.AlertDialog
import android.content.DialogInterface
import android.os.Bundle
import android.telephony.PhoneNumberFormattingTextWatcher
import android.text.method.HideReturnsTransformationMethod
import android.text.method.LinkMovementMethod
import android.text.method.PasswordTransformationMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.navigation.fragment.findNavController
import com.melmeza.livewire.R
import com.melmeza.livewire.activities.MainActivity
import com.melmeza.livewire.core.BaseFragment
import com.melmeza.livewire.core.ErrorHandler
import com.melmeza.livewire.core.ErrorHandlerInformOnly
import com.melmeza.livewire.core.ErrorHandlerWithPrompt
import com.melmeza.livewire.core.ErrorHandlerWithSingleAction
import com.melmeza.livewire.databinding.LoginFragmentBinding
import com.melmeza.livewire.features.buttonsound.ButtonSound

class LoginFragment : BaseFragment() {

    private lateinit var loginViewModel: LoginViewModel

    /**
     * Chooses the notify helper that matches the handler's subtype. Null and unknown subtypes
     * return early and leave errorEvent unchanged.
     */
    private val errorEventObserver = Observer<ErrorHandler> {
        when (it) {
            is ErrorHandlerInformOnly -> notify(it)
            is ErrorHandlerWithSingleAction -> notifyWithAction(it)
            is ErrorHandlerWithPrompt -> notifyWithPrompt(it)
            else -> return@Observer
        }
        // Posting null clears the handled error so it is not shown again. When that null is
        // delivered, it falls to the else branch and is ignored.
        loginViewModel.errorEvent.postValue(null)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Tied to this fragment's lifecycle, so the callback only receives back presses while the
        // fragment is started. It is enabled from the start, so the system back action never runs
        // while this screen is active.
        requireActivity().onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                // runCatching swallows any failure while building or showing the dialog, for
                // example requireContext throwing when the fragment is detached. In that case the
                // back press is consumed and nothing happens.
                runCatching {
                    val dialog: AlertDialog = AlertDialog.Builder(requireContext())
                        .setMessage("Are you sure you want to leave the app?")
                        .setPositiveButton("Leave", DialogInterface.OnClickListener { dialog, id ->
                            activity?.finishAndRemoveTask()
                        })
                        .setNegativeButton("Stay", DialogInterface.OnClickListener { dialog, id ->})
                        .create()
                    dialog.show()
                }
            }
        })
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        (activity as MainActivity).toggleFullScreen(false)

        // Scoped to this fragment through ViewModelProviders, so the same instance is returned
        // across configuration changes. Every observer below uses the fragment as its lifecycle
        // owner.
        loginViewModel = ViewModelProviders.of(this).get(LoginViewModel::class.java).apply {
            errorEvent.observe(this@LoginFragment, errorEventObserver)
            navigateExternal.observe(this@LoginFragment, Observer {
                // Only a non-null contentIfNotHandled leads to an activity launch.
                it.contentIfNotHandled?.let {
                    startActivity(it)
                }
            })

            showPin.observe(this@LoginFragment, Observer {
                // Looks up the view on each change, so this needs the fragment's view to exist
                // when a value arrives.
                val view = requireView().findViewById<EditText>(R.id.loginFragmentLayout_pin_edit_text)
                // true shows the PIN in plain text, and false masks it with password dots.
                if(it){
                    view.transformationMethod = HideReturnsTransformationMethod.getInstance()
                } else {
                    view.transformationMethod = PasswordTransformationMethod.getInstance()
                }
            })

            proceedToConnected.observe(this@LoginFragment, Observer {
                val destination = it.contentIfNotHandled
                if (destination != null) {
                    // Navigates only when the event still yields a destination, so a null result
                    // skips navigation.
                    findNavController().navigate(destination)
                }
            })
            playSound.observe(this@LoginFragment, Observer {
                val soundId= it.contentIfNotHandled
                if (soundId != null) {
                    // The sound id from the event is passed straight to ButtonSound together with
                    // the current context.
                    ButtonSound.playSound(requireContext(),soundId)
                }
            })
        }

        return LoginFragmentBinding.inflate(inflater, container, false).apply {
            // Giving the binding the fragment as lifecycle owner lets LiveData expressions in the
            // layout update the views.
            this.lifecycleOwner = this@LoginFragment
            viewModel = loginViewModel
        }.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // LinkMovementMethod makes clickable spans in the hint text respond to taps.
        requireView().findViewById<TextView>(R.id.hintTextView).movementMethod = LinkMovementMethod.getInstance()
        requireView().findViewById<EditText>(R.id.loginFragmentLayout_pin_edit_text).let {
            // PinWatcher is given the same EditText it is listening to.
            it.addTextChangedListener(PinWatcher(requireView().findViewById<EditText>(R.id.loginFragmentLayout_pin_edit_text)))
        }

        requireView().findViewById<EditText>(R.id.loginFragmentLayout_bug_edit_text).let {
            // Reformats the digits as a US phone number while the user types.
            it.addTextChangedListener(PhoneNumberFormattingTextWatcher("US"))
        }
    }

}
