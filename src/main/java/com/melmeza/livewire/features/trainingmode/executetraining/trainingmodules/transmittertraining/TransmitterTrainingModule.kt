/*
 * Runs a step-by-step walkthrough of transmitter states and the follow-transmitter button on a
 * map, driving the screen only through the SingleLiveEvent streams it exposes. Training starts
 * once both beginConcept and onMapReady have run, in either order. Each stepN method posts a
 * PromptEvent through prepareNextStep, whose back and forward actions call the neighbouring steps.
 * It then posts UI component states and tells the location provider what to draw or move.
 * furthestCompleted is shared by all steps: markStepCompleted raises and saves it and unlocks
 * forward, while prepareNextStep reads it to lock forward on steps 5 to 8 until the user does what
 * each one asks.
 */
package com.melmeza.livewire.features.trainingmode.executetraining.trainingmodules.transmittertraining

import android.content.Context
import android.view.View
import com.melmeza.livewire.features.map.MapInteractionListener
import com.melmeza.livewire.features.map.models.AudioAndGps
import com.melmeza.livewire.features.map.models.AudioOnly
import com.melmeza.livewire.features.map.models.GpsOnly
import com.melmeza.livewire.features.map.models.LastLocation
import com.melmeza.livewire.features.trainingmode.TrainingConceptRepository
import com.melmeza.livewire.features.trainingmode.executetraining.trainingmodules.TrainingLocationProvider
import com.melmeza.livewire.features.trainingmode.executetraining.trainingmodules.TrainingModule
import com.melmeza.livewire.features.trainingmode.executetraining.trainingmodules.models.AnimateFollowTransmitterPress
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
import com.melmeza.livewire.features.trainingmode.models.TransmitterTrainingConcept
import com.melmeza.livewire.util.SingleLiveEvent
import com.google.android.gms.maps.GoogleMap

class TransmitterTrainingModule(private val applicationContext: Context,
                                internal val locationProvider: TrainingLocationProvider,
                                currentState: TransmitterTrainingConcept,
                                private val trainingConceptRepository: TrainingConceptRepository): TrainingModule {

    /**
     * Each stream is created on first access; the hosting screen observes them to show prompts,
     * apply component states, run animations and leave the training.
     */
    override val promptEvents: SingleLiveEvent<PromptEvent> by lazy {SingleLiveEvent<PromptEvent>()}
    override val onNavigationEvent: SingleLiveEvent<Boolean> by lazy {SingleLiveEvent<Boolean>()}
    override val uiStateEvents: SingleLiveEvent<List<TrainingUIComponentState>> by lazy {SingleLiveEvent<List<TrainingUIComponentState>>()}
    override val animateItemsEvent: SingleLiveEvent<TrainingItemsToAnimate> by lazy {SingleLiveEvent<TrainingItemsToAnimate>()}

    override val cancelAnimationsEvent: SingleLiveEvent<Boolean> by lazy {SingleLiveEvent<Boolean>()}
    /**
     * Short messages for the user, posted by the map and button handlers of steps 6 to 8.
     */
    override val notifyUserEvent: SingleLiveEvent<String> by lazy {SingleLiveEvent<String>()}

    /**
     * Set by beginConcept and never cleared; onMapReady checks it together with the map to decide
     * whether to start.
     */
    private var isTrainingReady = false
    /**
     * Null until onMapReady; while it is null, every step skips its map work but still posts its
     * prompt and UI states.
     */
    private var map: GoogleMap? = null
    /**
     * Highest step finished, starting from the saved progress. It only ever grows, so going back
     * never locks a step again.
     */
    private var furthestCompleted = currentState.currentProgress

    companion object{
        /**
         * Number of the closing prompt, whose forward action leaves the training instead of
         * opening another step.
         */
        private const val FINAL_STEP = 9
    }

    override fun beginConcept() {
        // Set before the map check so that a map arriving later still starts the concept from
        // onMapReady.
        isTrainingReady = true
        uiStateEvents.postValue(listOf(PushToTalkButton(), TeamLocationSwitch(), SpeakerphoneSwitch(),
            DisconnectButton()))
        // Without a map, step0 waits until onMapReady calls this method again.
        if(map != null){
            step0()
        }
    }

    /**
     *  Stores the map, has the location provider map the training location on it and, once training
     *  is ready, begins the concept.
     **/
    override fun onMapReady(googleMap: GoogleMap) {
        map = googleMap
        // The training location is mapped whichever call comes first. When training is already
        // ready, beginConcept then runs again, which reposts the button states and restarts at step0.
        locationProvider.mapLocation(applicationContext, googleMap)
        if(isTrainingReady && map != null) {
            map?.let { beginConcept() }
        }
    }

    /**
     * Called by each step once its task is done. Progress is saved only when this step is beyond
     * it. Example: with saved progress 4, markStepCompleted(5) saves 5, and a later
     * markStepCompleted(3) saves nothing.
     */
    internal fun markStepCompleted(currentStep: Int){
        if(furthestCompleted < currentStep){
            furthestCompleted = currentStep
            trainingConceptRepository.updateTrainingConcept(TransmitterTrainingConcept(furthestCompleted))
        }
        // Enables forward on the prompt currently held, reposting only when it was disabled and is this
        // step's: a prompt just posted is not held yet, and the last step's must not replace it.
        promptEvents.value?.let { if(!it.isForwardEnabled && it.stepNumber == "$currentStep") promptEvents.postValue(it.copy(isForwardEnabled = true)) }
    }


    //region Training Steps
    private fun prepareNextStep(currentStep: Int, prompt: String) {
        // Gates forward on steps 5 to 8. Example: on a first run with progress 4, step 5 gives 5
        // <= 4, which is false, so forward stays off until step 5 is marked; on a rerun with
        // progress 8, it is true at once.
        val isForwardClickable = currentStep <= furthestCompleted

        // Steps 0 to 4 and the final step always allow forward. Step 0 has back disabled with an
        // empty action. Any number outside 0 to 9 throws, and only the step methods below call
        // this, each with a fixed number.
        val promptEvent = when (currentStep) {
            0 -> PromptEvent(
                prompt = prompt,
                stepNumber = "$currentStep",
                isBackEnabled = false,
                isForwardEnabled = true,
                backAction = { },
                forwardAction = { step1() })
            1 -> PromptEvent(
                prompt = prompt,
                stepNumber = "$currentStep",
                isBackEnabled = true,
                isForwardEnabled = true,
                backAction = { step0() },
                forwardAction = { step2() })
            2 -> PromptEvent(
                prompt = prompt,
                stepNumber = "$currentStep",
                isBackEnabled = true,
                isForwardEnabled = true,
                backAction = { step1() },
                forwardAction = { step3() })
            3 -> PromptEvent(
                prompt = prompt,
                stepNumber = "$currentStep",
                isBackEnabled = true,
                isForwardEnabled = true,
                backAction = { step2() },
                forwardAction = { step4() })
            4 -> PromptEvent(
                prompt = prompt,
                stepNumber = "$currentStep",
                isBackEnabled = true,
                isForwardEnabled = true,
                backAction = { step3() },
                forwardAction = { step5() })
            5 -> {
                PromptEvent(
                    prompt = prompt,
                    stepNumber = "$currentStep",
                    isBackEnabled = true,
                    backAction = { step4() },
                    forwardAction = { step6() },
                    isForwardEnabled = isForwardClickable)
            }
            6 -> PromptEvent(
                prompt = prompt,
                stepNumber = "$currentStep",
                isBackEnabled = true,
                backAction = { step5() },
                forwardAction = { step7() },
                isForwardEnabled = isForwardClickable)
            7 -> PromptEvent(
                prompt = prompt,
                stepNumber = "$currentStep",
                isBackEnabled = true,
                backAction = { step6() },
                forwardAction = { step8() },
                isForwardEnabled = isForwardClickable)
            8 -> PromptEvent(
                prompt = prompt,
                stepNumber = "$currentStep",
                isBackEnabled = true,
                backAction = { step7() },
                forwardAction = { finalStep() },
                isForwardEnabled = isForwardClickable)
            FINAL_STEP -> PromptEvent(
                prompt = prompt,
                stepNumber = "$currentStep",
                isBackEnabled = true,
                backAction = { step8() },
                forwardAction = { onNavigationEvent.postValue(true) },
                isForwardEnabled = true
            )
            else -> throw IllegalArgumentException()
        }
        // Each step calls this before posting its UI states, so the prompt is queued first.
        promptEvents.postValue(promptEvent)
    }

    private fun step0() {
        prepareNextStep(0, "First we will discuss the different possible states associated with a transmitter when using Pulse to transmit.")
    }

    private fun step1(){
        prepareNextStep(1, "Transmitter is sending Audio and GPS")
        // Step 1 also clears the blur overlay. Steps 1 to 4 only show a transmitter state, so each
        // marks itself completed right away.
        uiStateEvents.postValue(listOf(TransmitterState(true,true,AudioAndGps), UiBlurOverlay(false, false)))
        map?.let { locationProvider.switchTransmitterState(it, AudioAndGps) }
        // The prompt posted just above already had forward enabled, so here only progress can
        // change.
        markStepCompleted(1)
    }

    private fun step2() {
        prepareNextStep(2, "Transmitter is sending GPS only either due to the option selected in Pulse or because the transmitter hung up the call but Pulse is still running.")
        uiStateEvents.postValue(listOf(TransmitterState(true,true,GpsOnly)))
        map?.let { locationProvider.switchTransmitterState(it, GpsOnly) }
        markStepCompleted(2)
    }

    private fun step3() {
        prepareNextStep(3, "Transmitter was sending location, but is no longer sending location.")
        uiStateEvents.postValue(listOf(TransmitterState(true,true,LastLocation)))
        map?.let { locationProvider.switchTransmitterState(it, LastLocation) }
        markStepCompleted(3)
    }

    private fun step4() {
        prepareNextStep(4, "In this state, the transmitter is either not using Pulse or selected the 'Audio Only' option. Notice that the transmitter is still on the map as grey")
        uiStateEvents.postValue(listOf(TransmitterState(true,true, AudioOnly)))
        map?.let { locationProvider.switchTransmitterState(it, AudioOnly) }
        markStepCompleted(4)
    }

    private fun step5() {
        prepareNextStep(5, "Now, when the transmitter is on the move, if we want the map to move with the transmitter, we can click the follow button (bottom left with Arrow)")
        // The overlay and focus draw attention to the follow button; its listener here only flips
        // the view's activated look, with no map work.
        uiStateEvents.postValue(listOf(TransmitterState(true,false,GpsOnly),
            UiBlurOverlay(true, true),
            FollowTransmitterButton(
                isEnabled = true,
                isInFocus = true,
                isActivated = false,
                clickListener = View.OnClickListener {
                    it.isActivated = !it.isActivated
                })))
        // Step 5 is marked only when the animation's callback is invoked, and that callback is
        // what enables forward on this step's held prompt.
        animateItemsEvent.postValue( AnimateFollowTransmitterPress(5) { markStepCompleted(5) } )

        // Keeps the drawn transmitter in GpsOnly to match the TransmitterState posted above.
        map?.let { locationProvider.switchTransmitterState(it, GpsOnly) }
    }
    private fun step6() {
        prepareNextStep(6, "Oh no!! The transmitter went off-screen when you weren't looking! Hit that follow button (bottom left) to follow.")
        // Here the user must tap follow. The listener re-centres the map, starts the transmitter
        // moving and marks step 6.
        uiStateEvents.postValue(listOf(TransmitterState(true,false, GpsOnly),
            UiBlurOverlay(false, false),
            FollowTransmitterButton(
                isEnabled = true,
                isInFocus = true,
                isActivated = false,
                clickListener = View.OnClickListener { it?.let {
                    map?.let { gmap ->
                        locationProvider.centerOnTransmitter(gmap)
                        // While the transmitter moves, any map gesture by the user only posts a
                        // warning and changes no follow state.
                        locationProvider.startMovingTransmitter(gmap, object : MapInteractionListener {
                            override fun userMovedMap() {
                                notifyUserEvent.postValue("Let's not do that yet!")
                            }

                        })
                        notifyUserEvent.postValue("Good Work! You're now following the transmitter")
                    }
                    // The view is set activated even when the map is null, and the step is still
                    // marked.
                    it.isActivated = true
                    markStepCompleted(6)
                    // Replacing the listener keeps a second tap from starting another movement and
                    // posting the success message again.
                    it.setOnClickListener {  } //disable clickability
                } }))
        )
        // Runs as soon as the step opens, before any tap, so the user sees the transmitter leave
        // the view.
        map?.let { locationProvider.moveTransmitterOffScreen(it) }
    }
    private fun step7() {
        prepareNextStep(7, "Looks like the transmitter has stopped. Why don't you zoom out to get a feel for the location?")
        // The button starts activated because step 6 left the user following the transmitter.
        uiStateEvents.postValue(listOf(TransmitterState(true,false, GpsOnly),
            UiBlurOverlay(false, false),
            FollowTransmitterButton(
                isEnabled = true,
                isInFocus = true,
                isActivated = true,
                clickListener = step7ClickListener)
        ))
        map?.let {
            // Stops the movement begun in step 6, then installs a listener that rewards the user
            // for moving the map.
            locationProvider.stopMovingTransmitter(it)
            locationProvider.setNewMapInteraction(it, object: MapInteractionListener{
                // Only the first move after entering step 7 notifies and marks the step. Entering
                // step 7 again builds a new listener, which resets this flag.
                private var isUserSuccessful = false
                override fun userMovedMap() {
                    if(!isUserSuccessful){
                        notifyUserEvent.postValue("Good Work! Notice that you are no longer following the bug.")
                        markStepCompleted(7)
                        // Shows the button as no longer following, but keeps step7ClickListener,
                        // so a tap can re-centre the map.
                        uiStateEvents.postValue(listOf(FollowTransmitterButton(
                            isEnabled = true,
                            isInFocus = true,
                            isActivated = false,
                            clickListener = step7ClickListener)))
                        isUserSuccessful = true
                    }
                }
            })
        }
    }

    private fun step8() {
        prepareNextStep(8, "Finally, let's press the follow button again to lock back on the transmitter.")
        // The button starts deactivated; only step8ClickListener can mark this step.
        uiStateEvents.postValue(listOf(TransmitterState(true,false, GpsOnly), UiBlurOverlay(false, false),
            FollowTransmitterButton(
                isEnabled = true,
                isInFocus = true,
                isActivated = false,
                clickListener = step8ClickListener)))
    }
    private fun finalStep() {
        // Nothing marks step 9; its forward action is always enabled and posts onNavigationEvent.
        prepareNextStep(FINAL_STEP, "Great work! Feel free to go through this course again if you ever need a refresher. \n\nPress > to return to the training menu.")
    }

    /**
     * Toggles the follow button's look, and only turning it on re-centres the map. When the map is
     * null, a tap changes nothing.
     */
    private val step7ClickListener =  View.OnClickListener {
        it?.let {
            map?.let { gmap ->
                val isActivated = !it.isActivated
                it.isActivated = isActivated
                if(isActivated) locationProvider.centerOnTransmitter(gmap)
            }
        }
    }
    /**
     * The same toggle as step 7, but turning it on also notifies and marks step 8, which enables
     * forward to finalStep. Turning it on again later posts the notice again but leaves progress
     * as it is.
     */
    private val step8ClickListener =  View.OnClickListener {
        it?.let {
            map?.let { gmap ->
                val isActivated = !it.isActivated
                it.isActivated = isActivated
                if(isActivated){
                    locationProvider.centerOnTransmitter(gmap)
                    notifyUserEvent.postValue("Great Job! Press > to move on.")
                    markStepCompleted(8)

                }
            }
        }
    }

    //endregion

}
