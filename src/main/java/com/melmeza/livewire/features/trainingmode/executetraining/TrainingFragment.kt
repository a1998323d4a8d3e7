/*
 * Runs one training concept on screen: it reads the concept from the navigation arguments, builds
 * a TrainingModule for it and turns the module's event streams into changes on the layout's views.
 * Prompt text and arrow buttons, per-control state lists, scripted animations, snackbar messages
 * and an exit signal each reach the screen through their own observer, and controls pass user
 * actions back through callbacks carried in those events. Animations run as coroutines on the main
 * thread, in a scope whose children the module can cancel, and the whole scope is cancelled when
 * the fragment is destroyed. The module is also handed to the map fragment as its map-ready
 * callback, after its observers are attached and the concept has begun.
 */
package com.melmeza.livewire.features.trainingmode.executetraining

import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.SeekBar
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageButton
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.SwitchCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.navigation.findNavController
import com.melmeza.livewire.R
import com.melmeza.livewire.features.trainingmode.executetraining.trainingmodules.TrainingModule
import com.melmeza.livewire.features.trainingmode.executetraining.trainingmodules.models.AnimateFollowTransmitterPress
import com.melmeza.livewire.features.trainingmode.executetraining.trainingmodules.models.AnimatePTTSlide
import com.melmeza.livewire.features.trainingmode.executetraining.trainingmodules.models.DisconnectButton
import com.melmeza.livewire.features.trainingmode.executetraining.trainingmodules.models.FollowTransmitterButton
import com.melmeza.livewire.features.trainingmode.executetraining.trainingmodules.models.PromptEvent
import com.melmeza.livewire.features.trainingmode.executetraining.trainingmodules.models.PushToTalkButton
import com.melmeza.livewire.features.trainingmode.executetraining.trainingmodules.models.SpeakerphoneSwitch
import com.melmeza.livewire.features.trainingmode.executetraining.trainingmodules.models.TeamLocationSwitch
import com.melmeza.livewire.features.trainingmode.executetraining.trainingmodules.models.TrainingItemsToAnimate
import com.melmeza.livewire.features.trainingmode.executetraining.trainingmodules.models.TrainingUIComponentState
import com.melmeza.livewire.features.trainingmode.executetraining.trainingmodules.models.TransmitterState
import com.melmeza.livewire.features.trainingmode.executetraining.trainingmodules.models.UiBlurOverlay
import com.melmeza.livewire.features.trainingmode.models.TrainingConcept
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.material.snackbar.Snackbar
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Views are looked up by id each time they are used rather than cached, so every handler acts on
 * whatever view hierarchy exists when it runs.
 */
class TrainingFragment : Fragment() {

    /**
     * Created in onActivityCreated from the concept in the arguments; it supplies every observed
     * stream and also receives the map through getMapAsync.
     */
    private lateinit var trainingModule: TrainingModule

    /**
     * Cancelling this job's children stops running animations while the scope stays usable for
     * later ones; cancelling the job itself, in onDestroy, ends the scope for good.
     */
    private val job = SupervisorJob()
    /**
     * Main dispatcher because the launched coroutines change views directly; delay suspends
     * without blocking the UI thread.
     */
    private val scope = CoroutineScope(Dispatchers.Main + job)

    private var conceptInitialState: TrainingConcept? = null

    companion object {
        /**
         * Returns a fragment with no arguments bundle; the training concept is read from the
         * arguments in onActivityCreated.
         */
        fun newInstance() = TrainingFragment()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.training_fragment, container, false)
    }

    /**
     * Only an explicit true leaves the screen; false or null values are ignored, and nothing
     * happens once the view is gone.
     */
    private val finishTraining = Observer<Boolean> {
        if (it == true) {
            view?.findNavController()?.navigateUp()
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // The module is built only when arguments are present, and the map callback at the end of
        // this method needs that module to exist.
        arguments?.let { args ->
            val concept = TrainingFragmentArgs.fromBundle(args).trainingConcept
            trainingModule = (TrainingModule.Factory.getTrainingModule(
                concept,
                this
            )).apply {

                promptEvents.observe(this@TrainingFragment, handleUpdatePromptEvent)
                uiStateEvents.observe(
                    this@TrainingFragment,
                    handleChangeOfUIComponentState
                )
                onNavigationEvent.observe(this@TrainingFragment, finishTraining)
                animateItemsEvent.observe(this@TrainingFragment, handleItemsToAnimateEvent)
                // A true value cancels every running animation coroutine but keeps the scope open;
                // an animation cut short this way skips its callbackAction.
                cancelAnimationsEvent.observe(this@TrainingFragment, Observer<Boolean> {
                    if (it) job.cancelChildren()
                })
                notifyUserEvent.observe(this@TrainingFragment, handleNotifyUserEvent)

                // Called after all observers are attached, so the fragment is already listening
                // when the concept begins.
                beginConcept()
                conceptInitialState = concept
            }
        }

        (childFragmentManager.findFragmentById(R.id.training_fragment_map) as  SupportMapFragment?)
            ?.let { mapFragment ->
                mapFragment.getMapAsync(trainingModule)
            }
    }

    override fun onDestroy() {
        // Stops running animations, so they neither hold this fragment nor call module callbacks.
        job.cancel()
        super.onDestroy()
    }

    /**
     * Replays timesPressed clicks on the follow button one second apart, then reports completion.
     * count++ compares before incrementing, so timesPressed = 3 clicks at counts 0, 1 and 2 and
     * takes about three seconds with the pause after the last click; zero or a negative value
     * clicks nothing and calls back at once.
     */
    private fun animatePressingFollowButton(item: AnimateFollowTransmitterPress) {
        scope.launch {
            var count = 0

            while (count++ < item.timesPressed) {
                // A missing view skips that click, but the one-second pause and the count still
                // advance.
                view?.findViewById<Button?>(R.id.training_fragment_myloc_btn)?.performClick()

                delay(1000)
            }
            // Reached only if the loop finished, since cancellation is thrown out of delay.
            item.callbackAction.invoke()
        }
    }

    /**
     * Plays two identical slides of the push-to-talk bar, forward (0 up to 99) or backward (100
     * down to 1), then calls back. Each slide is 100 steps of 16 ms plus a 16 ms pause after the
     * reset, so the run lasts about 2 × 1616 = 3232 ms.
     */
    private fun animatePttButtonSliding(item: AnimatePTTSlide) {
        scope.launch {
            var slideCount = 0
            // User input is blocked while the scripted slide plays and restored when it ends, also
            // when it is cancelled.
            view?.findViewById<SeekBar?>(R.id.training_fragment_ptt_btn)?.isClickable = false
            view?.findViewById<SeekBar?>(R.id.training_fragment_ptt_btn)?.isFocusable = false

            try {
                // slideCount++ < 2 admits slideCount 0 and 1, hence exactly two passes.
                while (slideCount++ < 2) {
                    view?.findViewById<SeekBar?>(R.id.training_fragment_ptt_btn)?.isPressed = true
                    repeat(100) { count ->
                        val currentProgress = if (item.isForward) count else 100 - count
                        view?.findViewById<SeekBar?>(R.id.training_fragment_ptt_btn)?.progress =
                            currentProgress
                        // The bar shows as activated past the midpoint: going forward from step 51
                        // on, going backward for steps 0 to 49 while progress is still above 50.
                        view?.findViewById<SeekBar?>(R.id.training_fragment_ptt_btn)?.isActivated =
                            currentProgress > 50
                        delay(16)
                    }
                    // After each pass the bar returns to its starting position, with its activated
                    // flag left as the opposite of isForward.
                    view?.findViewById<SeekBar?>(R.id.training_fragment_ptt_btn)?.isActivated = !item.isForward
                    view?.findViewById<SeekBar?>(R.id.training_fragment_ptt_btn)?.isPressed = false
                    view?.findViewById<SeekBar?>(R.id.training_fragment_ptt_btn)?.progress = if(item.isForward) 0 else 100
                    delay(16)
                }
            } finally {
                view?.findViewById<SeekBar?>(R.id.training_fragment_ptt_btn)?.isClickable = true
                view?.findViewById<SeekBar?>(R.id.training_fragment_ptt_btn)?.isFocusable = true
            }
            // Sits after the finally block, so a cancelled slide restores input but never reports
            // completion.
            item.callbackAction.invoke()
        }
    }

    /**
     * Null events are ignored. Each event rewrites the prompt text and rebinds both arrow buttons,
     * replacing their earlier click listeners, so only the latest event's forward and back actions
     * can fire.
     */
    private val handleUpdatePromptEvent = Observer<PromptEvent> { event ->
        event?.let {
            requireView().findViewById<AppCompatTextView?>(R.id.training_dialog_prompt)?.text =
                it.prompt

            requireView().findViewById<AppCompatImageButton?>(R.id.training_dialog_prompt_next_btn)
                ?.let { button ->
                    button.isEnabled = it.isForwardEnabled
                    button.setOnClickListener { _ ->
                        it.forwardAction.invoke()
                    }
                }

            requireView().findViewById<AppCompatImageButton?>(R.id.training_dialog_prompt_previous_btn)
                ?.let { button ->
                    button.isEnabled = it.isBackEnabled
                    button.setOnClickListener { _ ->
                        it.backAction.invoke()
                    }
                }
        }
    }

    /**
     * Applies each state in list order by matching its concrete type; entries of any other type
     * are skipped. bringToFront moves a view to the top of its parent, so when several in-focus
     * entries share a parent, the later one in the list ends up on top.
     */
    private val handleChangeOfUIComponentState = Observer<List<TrainingUIComponentState>> { list ->
        list.forEach {
            when (it) {
                is PushToTalkButton -> {
                    requireView().findViewById<SeekBar?>(R.id.training_fragment_ptt_btn)?.let { view ->
                        view.isEnabled = it.isEnabled
                        // The listener consumes only ACTION_DOWN and marks the bar pressed itself;
                        // every later event of the gesture returns false and so falls through to
                        // the SeekBar's own touch handling.
                        view.setOnTouchListener { _, event ->
                            if (event?.action == MotionEvent.ACTION_DOWN) {
                                requireView().findViewById<SeekBar?>(R.id.training_fragment_ptt_btn)?.isPressed =
                                    true
                                return@setOnTouchListener true
                            }
                            return@setOnTouchListener false
                        }

                        if (it.isInFocus) {
                            // The bar's container, not the bar itself, is raised, so the whole
                            // framed control sits above its siblings.
                            requireView().findViewById<FrameLayout?>(R.id.training_fragment_ptt_btn_container)
                                ?.bringToFront()
                        }

                        view.isActivated = it.isActivated

                        // Replaces any earlier listener. Progress set by the slide animation also
                        // reaches it, with fromUser false.
                        view.setOnSeekBarChangeListener(it.onSeekBarChangeListener)
                    }
                }
                is TeamLocationSwitch -> {
                    requireView().findViewById<SwitchCompat?>(R.id.training_fragment_team_location_switch)
                        ?.let { view ->
                            view.isEnabled = it.isEnabled
                            if (it.isInFocus)
                                view.bringToFront()

                            view.isActivated = it.isActivated

                            // The wrapper is rebuilt for every state list, so the callback of the
                            // newest TeamLocationSwitch state is the one invoked.
                            view.setOnClickListener { _ ->
                                it.clickListener.invoke()
                            }
                        }
                }
                is SpeakerphoneSwitch -> {
                    requireView().findViewById<SwitchCompat?>(R.id.training_fragment_speakphone_switch)
                        ?.let { view ->
                            view.isEnabled = it.isEnabled
                            if (it.isInFocus)
                                view.bringToFront()
                            view.isActivated = it.isActivated
                            view.setOnClickListener { _ -> it.clickListener.invoke() }
                        }
                }
                is DisconnectButton -> {
                    // Unlike the other controls, this button is never raised for focus; only
                    // enabled, activated and its click callback are applied.
                    requireView().findViewById<ImageButton?>(R.id.training_fragment_disconnect_conference_btn)
                        ?.let { view ->
                            view.isEnabled = it.isEnabled
                            view.isActivated = it.isActivated
                            view.setOnClickListener { _ -> it.clickListener.invoke() }
                        }
                }
                is TransmitterState -> {
                    val state = it.state
                    // Background resource and label both come from the transmitter state's nested
                    // state object.
                    requireView().findViewById<Button?>(R.id.training_fragment_gps_status_img)?.let { btn ->
                        btn.setBackgroundResource(state.background)
                        btn.text = state.text

                        // INVISIBLE rather than GONE keeps the button's space in the layout, so
                        // neighbouring views do not shift when it hides.
                        btn.visibility = (if (it.isEnabled)
                            View.VISIBLE
                        else
                            View.INVISIBLE)
                    }

                    if (it.isInFocus)
                        // Focus raises the whole bottom container rather than the status button
                        // alone.
                        requireView().findViewById<LinearLayout?>(R.id.training_fragment_bottom_state_container)
                            ?.bringToFront()
                }
                is UiBlurOverlay -> {
                    // Visibility follows isEnabled; raising the overlay when in focus lets it
                    // cover sibling views in the same parent.
                    requireView().findViewById<TextView?>(R.id.training_fragment_blur_overlay)
                        ?.let { view ->
                            view.visibility = (if (it.isEnabled)
                                View.VISIBLE
                            else
                                View.INVISIBLE)

                            if (it.isInFocus)
                                view.bringToFront()
                        }
                }
                is FollowTransmitterButton -> {
                    requireView().findViewById<Button?>(R.id.training_fragment_myloc_btn)?.let { view ->
                        view.isActivated = it.isActivated
                        view.visibility = (if (it.isEnabled)
                            View.VISIBLE
                        else
                            View.INVISIBLE)

                        if (it.isInFocus)
                            view.bringToFront()

                        // Installed directly rather than wrapped, so the scripted presses in
                        // animatePressingFollowButton run this same listener through performClick.
                        view.setOnClickListener(it.clickListener)
                    }
                }
            }
        }
    }

    /**
     * Null events are ignored. Each animation gets its own coroutine, so a new one can start while
     * another is still running, and their steps interleave on the main thread.
     */
    private val handleItemsToAnimateEvent = Observer<TrainingItemsToAnimate> {
        it?.let {
            when (it) {
                is AnimatePTTSlide -> {
                    animatePttButtonSliding(it)
                }
                is AnimateFollowTransmitterPress -> {
                    animatePressingFollowButton(it)
                }
            }
        }
    }

    /**
     * Null messages are ignored, and no snackbar is shown while the fragment has no view.
     */
    private val handleNotifyUserEvent = Observer<String?> { msg ->
        msg?.let {
            view?.let {
                Snackbar.make(it, msg, Snackbar.LENGTH_LONG)
                    .show()
            }
        }
    }
}
