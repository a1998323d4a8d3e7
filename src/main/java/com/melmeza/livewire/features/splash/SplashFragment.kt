/*
 * Shows the splash screen full screen and moves the user on to the destination the view model
 * announces. In onCreateView the fragment observes two view model streams: error events are turned
 * into notify calls by handler type, and each one-shot navigation event is sent to proceed. Before
 * the login route is allowed, proceed checks for location and audio permissions; if they are
 * missing it stores the destination and asks for a permission set through EasyPermissions. The
 * result callbacks then either call proceed again or offer the system settings screen.
 */
package com.melmeza.livewire.features.splash

import android.Manifest.permission.ACCESS_FINE_LOCATION
import android.Manifest.permission.RECORD_AUDIO
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.navigation.fragment.findNavController
import com.melmeza.livewire.R
import com.melmeza.livewire.activities.MainActivity
import com.melmeza.livewire.core.BaseFragment
import com.melmeza.livewire.core.DataCallPermission
import com.melmeza.livewire.core.ErrorHandlerInformOnly
import com.melmeza.livewire.core.ErrorHandlerWithPrompt
import com.melmeza.livewire.core.ErrorHandlerWithSingleAction
import com.melmeza.livewire.core.GpsBackgroundPermission
import com.melmeza.livewire.core.GpsPermission
import com.melmeza.livewire.core.MissingMultiplePermissions
import com.melmeza.livewire.core.PermissionException
import pub.devrel.easypermissions.AppSettingsDialog
import pub.devrel.easypermissions.EasyPermissions
import pub.devrel.easypermissions.PermissionRequest

/**
 * Splash-screen fragment.
 */
class SplashFragment : BaseFragment(),
    EasyPermissions.PermissionCallbacks {

    /**
     * Assigned in onCreateView, so onStart can call into it only after the view has been created.
     */
    private lateinit var viewModel: SplashViewModel
    /**
     * Stays -1 until proceed stores a destination just before asking for permissions;
     * onPermissionsGranted reads it back.
     */
    private var destinationToProceedToo = -1

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Go full screen
        (activity as MainActivity).toggleFullScreen(
            true
        )
        // The view model is scoped to this fragment, and its events are observed with the fragment's
        // view as the lifecycle owner.
        viewModel = ViewModelProviders.of(this)[SplashViewModel::class.java]
            .apply {
                // Setup error handling
                errorEvent.observe(viewLifecycleOwner, Observer { error ->
                    when (error) {
                        is ErrorHandlerInformOnly -> {
                            notify(error)
                        }
                        is ErrorHandlerWithSingleAction -> {
                            notifyWithAction(error)
                        }
                        is ErrorHandlerWithPrompt -> {
                            notifyWithPrompt(error)
                        }
                    }
                })

                // Setup navigation
                readyToProceed.observe(viewLifecycleOwner, Observer { destination ->
                    destination.contentIfNotHandled?.let { proceed(it) }
                })
            }

        return inflater.inflate(R.layout.splash_fragment, container, false)
    }

    /**
     * Navigates to the given action id, but only the login action is held back until permissions
     * are granted; every other destination navigates at once.
     */
    private fun proceed(destination: Int) {

        // The check covers fine location and record audio only, and a denial of either one sends
        // the flow into the permission request.
        if (destination == R.id.action_splashFragment_to_loginFragment
            &&
            !EasyPermissions.hasPermissions(
                requireActivity(),
                ACCESS_FINE_LOCATION,
                RECORD_AUDIO
            )
        ) {

            // From Android Q, background location is its own permission, so it goes first on the
            // list; for example, a Q device asks for three permissions (background GPS, GPS, data
            // call) and an older device asks for two.
            val backgroundLocationPermission =
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    arrayOf(
                        PermissionException(
                            GpsBackgroundPermission.permissionRationale,
                            GpsBackgroundPermission.permission,
                            "Need GPS Background Permission"
                        ),
                        PermissionException(
                            GpsPermission.permissionRationale,
                            GpsPermission.permission,
                            "Need GPS Permission"
                        )
                    )
                } else {
                    arrayOf(
                        PermissionException(
                            GpsPermission.permissionRationale,
                            GpsPermission.permission,
                            "Need GPS Permission"
                        )
                    )
                }

            // The grant callback arrives later and does not carry the destination, so it has to be
            // saved here.
            destinationToProceedToo = destination
            // Request Permissions.
            requestPermissions(
                MissingMultiplePermissions(
                    (backgroundLocationPermission.asIterable() +
                            PermissionException(
                                DataCallPermission.permissionRationale,
                                DataCallPermission.permission,
                                "Need GPS Permission"
                            )).toList()
                )
            )
        } else {
            findNavController().navigate(destination)
        }
    }

    override fun onStart() {
        super.onStart()
        // This runs on every start, but the view model emits only one navigation event, so later
        // starts do not navigate again.
        viewModel.onSplashStarted()
    }

    /**
     * Request permission using EasyPermissions library. Send a list of
     * missing permissions and it builds a UI for them.
     *
     * @param permissions List of needed permissions.
     */
    private fun requestPermissions(permissions: MissingMultiplePermissions) {
        Log.d("LiveWire", "Requesting Permissions")
        // Background location is left out of the rationale text only; it is still requested below.
        // After this filter, the list built by proceed always holds at least two entries (GPS and
        // data call), so reduce never gets an empty list.
        val permissionMessages = permissions.permissions.filter {
            it.permission != GpsBackgroundPermission.permission
        }.map {
            it.userMessage?.let { message ->
                "\n${getString(message)}"
            }
        }.reduce { acc, next -> acc + next }
        // Request code 1 is used for every request, and the callbacks below do not check it.
        EasyPermissions.requestPermissions(
            PermissionRequest.Builder(
                this,
                1,
                *(permissions.permissions.map { it.permission }.toTypedArray())
            )
                .setRationale("This app requires the following permissions:\n$permissionMessages")
                .setTheme(android.R.style.Theme_Material_Light_Dialog_Alert)
                .build()
        )
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // EasyPermissions sorts the results and calls onPermissionsGranted and/or
        // onPermissionsDenied on this fragment.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this)
    }

    /**
     * If a permission is denied but not permanently, nothing else happens and the user stays on
     * the splash screen.
     */
    override fun onPermissionsDenied(requestCode: Int, perms: MutableList<String>) {
        // If a permission was *permanently* denied, offer them the opportunity
        // to go to system settings to enable the permission.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            AppSettingsDialog.Builder(this).build().show()
        }
    }

    override fun onPermissionsGranted(requestCode: Int, perms: MutableList<String>) {
        // EasyPermissions can report a grant even when another permission in the same request was
        // denied, so proceed checks again and asks a second time if anything is still missing.
        proceed(destinationToProceedToo)
    }
}
