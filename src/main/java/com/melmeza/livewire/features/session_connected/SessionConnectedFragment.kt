/*
 * Runs the screen for a connected session. It wires a SessionConnectedViewModel and an
 * ActionsViewModel to a data-bound layout, a push-to-talk SeekBar, a status button and an embedded
 * map. One-shot ViewModel events, each read once through contentIfNotHandled, trigger GPS checks,
 * leaving the screen, dialogs and sounds. Plain LiveData values set the push-to-talk and status
 * visuals. The ViewModels are created in onCreateView, so the back handler registered in onCreate
 * depends on them existing by the time back is pressed.
 */
package com.melmeza.livewire.features.session_connected

import android.os.Bundle
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.SeekBar

import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.navigation.fragment.findNavController

import com.melmeza.livewire.R
import com.melmeza.livewire.core.BaseFragment
import com.melmeza.livewire.core.ErrorHandler
import com.melmeza.livewire.core.ErrorHandlerInformOnly
import com.melmeza.livewire.core.ErrorHandlerWithPrompt
import com.melmeza.livewire.core.ErrorHandlerWithSingleAction
import com.melmeza.livewire.databinding.SessionConnectedFragmentBinding
import com.melmeza.livewire.features.actions.ActionsViewModel
import com.melmeza.livewire.features.buttonsound.ButtonSound
import com.melmeza.livewire.features.speakerphone.SpeakerphoneHandler
import com.melmeza.livewire.helpers.LiveWireLocationHlpr
import com.google.android.gms.maps.SupportMapFragment

import org.kodein.di.generic.instance

class SessionConnectedFragment : BaseFragment() {
    private lateinit var actionViewModel: ActionsViewModel
    private lateinit var sessionConnectedViewModel: SessionConnectedViewModel
    /**
     * Supplied through Kodein's instance delegate rather than constructed here.
     */
    private val speakerPhoneHandler: SpeakerphoneHandler by instance<SpeakerphoneHandler>()
    /**
     * A MediatorLiveData forwards its sources only while it has an active observer, which is why
     * an empty observer is attached after it is built.
     */
    private lateinit var actionCoordinator: MediatorLiveData<Boolean>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Paired with unregisterReceivers in onDestroy, with the activity passed to both calls.
        speakerPhoneHandler.registerReceivers(requireActivity())
        requireActivity().onBackPressedDispatcher.addCallback(
            this,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    // requireContext throws if the fragment is detached; runCatching swallows that
                    // so a late back press does nothing instead of crashing.
                    runCatching {
                        AlertDialog.Builder(requireContext())
                            .setMessage("Are you sure you want to leave this session?")
                            .setPositiveButton("Stay") { _, _ ->
                            }
                            .setNegativeButton("Leave") { _, _ ->
                                sessionConnectedViewModel.disconnectConferenceClick()
                            }
                            .create().show()
                    }
                }
            })
    }

    override fun onDestroy() {
        super.onDestroy()
        speakerPhoneHandler.unregisterReceivers(requireActivity())
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        // Width is read in raw pixels from the default display, density from resources; both are
        // handed to setDisplayInfo further down.
        val displayMetrics = DisplayMetrics()
        requireActivity().windowManager.defaultDisplay.getMetrics(displayMetrics)
        val displayWidth = displayMetrics.widthPixels
        val displayDensity = this.resources.displayMetrics.density
        // Both ViewModels are scoped to this fragment, not the activity, so they are not shared
        // with other screens.
        actionViewModel =
            ViewModelProviders.of(this).get(ActionsViewModel::class.java)
        sessionConnectedViewModel =
            ViewModelProviders.of(this).get(SessionConnectedViewModel::class.java)

        with(sessionConnectedViewModel) {
            isLocationHandlerEnabled.observe(this@SessionConnectedFragment, Observer {
                // Content is returned only on first read, so a redelivered event does not toggle
                // location a second time.
                it.contentIfNotHandled?.let { enabled ->
                    if (enabled) {
                        LiveWireLocationHlpr.checkIfGpsEnabled(requireActivity())
                    } else {
                        LiveWireLocationHlpr.disconnectLocation(requireActivity())
                    }
                }
            })
            isActionMenuVisible.observe(this@SessionConnectedFragment, Observer { shouldShow ->
                if (shouldShow) {
                    // Raises the action menu above its sibling views, such as the map; the safe
                    // call skips this if the id is not in the layout.
                    requireView().findViewById<View>(R.id.sessionConnectedAction_menu)
                        ?.bringToFront()
                }
            })

            // Hands the ViewModel this fragment's lifecycle before setDisplayInfo and the
            // remaining observers are set up.
            parentFragmentLifecycle = lifecycle
            isSessionEnded.observe(this@SessionConnectedFragment, Observer { it.contentIfNotHandled?.let { isEnded -> if (isEnded) findNavController().popBackStack() } })
            showDialogFragment.observe(this@SessionConnectedFragment, Observer { it.contentIfNotHandled?.show(requireActivity().supportFragmentManager, "dialog") })
            playSound.observe(this@SessionConnectedFragment, Observer { it.contentIfNotHandled?.let { ButtonSound.playSound(requireContext(), it) } })
            setDisplayInfo(displayDensity, displayWidth)
            errorEvent.observe(this@SessionConnectedFragment, errorEventObserver)

            // LiveData delivers only to owners that are at least STARTED, which comes after the
            // view exists, so requireView succeeds here.
            pttButtonStateMachine.isPttActivated.observe(this@SessionConnectedFragment, Observer {
                requireView().findViewById<SeekBar>(R.id.sessionConnectedLayout_ptt_btn).isActivated = it
            })

            pttButtonStateMachine.isPttPressed.observe(this@SessionConnectedFragment, Observer {
                requireView().findViewById<SeekBar>(R.id.sessionConnectedLayout_ptt_btn).isPressed = it
            })

            // The background resource and the text at 114 both update the same status Button.
            transmitterStatusBackground.observe(this@SessionConnectedFragment, Observer {
                requireView().findViewById<Button>(R.id.sessionConnectedLayout_gps_status_img).setBackgroundResource(it)
            })

            transmitterStatusText.observe(this@SessionConnectedFragment, Observer {
                requireView().findViewById<Button>(R.id.sessionConnectedLayout_gps_status_img).text = it
            })

            this@SessionConnectedFragment.sessionConnectedViewModel = this
        }

        actionCoordinator = MediatorLiveData<Boolean>().apply {
            // Shows the chosen action's dialog and then posts false to hide the action menu.
            addSource(actionViewModel.showDialogFragment) {
                it.contentIfNotHandled?.let {
                    it.show(requireFragmentManager(), "action_dialog")
                    sessionConnectedViewModel.isActionMenuVisible.postValue(false)
                }
            }
        }.also {
            it.observe(this, Observer {

            })
        }

        // Setting lifecycleOwner lets the layout's bound LiveData expressions refresh on their
        // own.
        val binding = SessionConnectedFragmentBinding.inflate(inflater, container, false).apply {
            lifecycleOwner = this@SessionConnectedFragment
            viewModel = sessionConnectedViewModel
            pttButton = sessionConnectedViewModel.pttButtonStateMachine
            actionMenuViewModel = actionViewModel
        }

        // Load Map
        val mapFragment = SupportMapFragment.newInstance()
        // The map is added into the layout container, and the ViewModel is passed as the map-ready
        // callback.
        childFragmentManager?.beginTransaction()
            ?.add(R.id.sessionConnectedLayout_map, mapFragment)?.commit()
        mapFragment.getMapAsync(sessionConnectedViewModel)

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Both the change listener and the touch listener come from the same state machine, which
        // then drives isPttActivated and isPttPressed.
        requireView()
            .findViewById<SeekBar>(R.id.sessionConnectedLayout_ptt_btn)
            .setOnSeekBarChangeListener(sessionConnectedViewModel.pttButtonStateMachine.pttChangeListener)
        requireView()
            .findViewById<SeekBar>(R.id.sessionConnectedLayout_ptt_btn)
            .setOnTouchListener(sessionConnectedViewModel.pttButtonStateMachine.pttTouchListener)
    }

    /**
     * Dispatches on the error subtype, then clears the event by posting null. Example: an
     * ErrorHandlerWithPrompt runs notifyWithPrompt and posts null. The null then matches else,
     * returns false and posts nothing, so clearing does not loop.
     */
    private val errorEventObserver = Observer<ErrorHandler?> {
        when (it) {
            is ErrorHandlerInformOnly -> true.also { _ -> notify(it) }
            is ErrorHandlerWithSingleAction -> true.also { _ -> notifyWithAction(it) }
            is ErrorHandlerWithPrompt -> true.also { _ -> notifyWithPrompt(it) }
            else -> false
        }.also { handled -> if (handled) sessionConnectedViewModel.errorEvent.postValue(null) }
    }
}
