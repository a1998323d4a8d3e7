package com.melmeza.livewire.features.disclosure

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.navigation.fragment.findNavController
import com.melmeza.livewire.activities.MainActivity
import com.melmeza.livewire.core.BaseFragment
import com.melmeza.livewire.databinding.UserDataDisclosureFragmentBinding

/**
 * Asks the user to accept the user data disclosure. Accepting goes back to splash, which then
 * registers the device; denying leaves the app.
 */
class UserDataDisclosureFragment : BaseFragment() {

    private lateinit var viewModel: UserDataDisclosureViewModel

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        (activity as MainActivity).toggleFullScreen(true)

        viewModel = ViewModelProviders.of(this).get(UserDataDisclosureViewModel::class.java).apply {
            navigateExternal.observe(this@UserDataDisclosureFragment, Observer { url ->
                startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
            })
            shouldProceed.observe(this@UserDataDisclosureFragment, Observer { accepted ->
                if (accepted) {
                    findNavController().navigate(
                        UserDataDisclosureFragmentDirections.actionUserDataDisclosureFragmentToSplashFragment()
                    )
                } else {
                    activity?.finishAndRemoveTask()
                }
            })
        }

        return UserDataDisclosureFragmentBinding.inflate(inflater, container, false).apply {
            lifecycleOwner = this@UserDataDisclosureFragment
            userDataDisclosureVM = viewModel
            // Without this movement method, the privacy policy link ignores taps.
            fragUserDataDisclosureJustificationTextView.movementMethod = LinkMovementMethod.getInstance()
        }.root
    }
}
