/*
 * Runs a four-step push-to-talk tutorial. beginConcept shows step 1. Each step function posts a
 * prompt, sometimes an animation, and a list of component states whose push-to-talk slider carries
 * that step's SeekBar listener. The listeners judge the gesture, post feedback text through
 * notifyUserEvent, and on success call markStepCompleted. The prompt's back and forward actions
 * call the neighbouring step functions, so all navigation passes through prepareNextStep.
 * furthestCompleted is the shared state that decides whether forward starts enabled, and it is
 * saved only when it grows.
 */
package com.melmeza.livewire.features.trainingmode.executetraining.trainingmodules.ptttraining

import android.widget.SeekBar
import com.melmeza.livewire.features.trainingmode.TrainingConceptRepository
import com.melmeza.livewire.features.trainingmode.executetraining.trainingmodules.TrainingModule
import com.melmeza.livewire.features.trainingmode.executetraining.trainingmodules.models.AnimatePTTSlide
import com.melmeza.livewire.features.trainingmode.executetraining.trainingmodules.models.DisconnectButton
import com.melmeza.livewire.features.trainingmode.executetraining.trainingmodules.models.FollowTransmitterButton
import com.melmeza.livewire.features.trainingmode.executetraining.trainingmodules.models.PromptEvent
import com.melmeza.livewire.features.trainingmode.executetraining.trainingmodules.models.PushToTalkButton
import com.melmeza.livewire.features.trainingmode.executetraining.trainingmodules.models.SpeakerphoneSwitch
import com.melmeza.livewire.features.trainingmode.executetraining.trainingmodules.models.TeamLocationSwitch
import com.melmeza.livewire.features.trainingmode.executetraining.trainingmodules.models.TrainingItemsToAnimate
import com.melmeza.livewire.features.trainingmode.executetraining.trainingmodules.models.TrainingUIComponentState
import com.melmeza.livewire.features.trainingmode.executetraining.trainingmodules.models.UiBlurOverlay
import com.melmeza.livewire.features.trainingmode.models.PushToTalkTrainingConcept
import com.melmeza.livewire.util.SingleLiveEvent
import com.google.android.gms.maps.GoogleMap
import java.util.Calendar

class PttTrainingModule(
    currentState: PushToTalkTrainingConcept,
    private val trainingConceptRepository: TrainingConceptRepository
) : TrainingModule {

    /**
     * Starts from the saved progress, so steps finished earlier open with forward already enabled.
     * For example, a saved value of 2 lets steps 1 and 2 go forward at once.
     */
    private var furthestCompleted = currentState.currentProgress

    /**
     * markStepCompleted reads promptEvents.value back and re-posts it. This makes the most
     * recently set prompt the one whose forward button gets enabled.
     */
    override val promptEvents: SingleLiveEvent<PromptEvent> by lazy { SingleLiveEvent<PromptEvent>() }
    override val onNavigationEvent: SingleLiveEvent<Boolean> by lazy { SingleLiveEvent<Boolean>() }
    override val uiStateEvents: SingleLiveEvent<List<TrainingUIComponentState>> by lazy { SingleLiveEvent<List<TrainingUIComponentState>>() }
    override val animateItemsEvent: SingleLiveEvent<TrainingItemsToAnimate> by lazy { SingleLiveEvent<TrainingItemsToAnimate>() }
    override val cancelAnimationsEvent: SingleLiveEvent<Boolean> by lazy { SingleLiveEvent<Boolean>() }
    override val notifyUserEvent: SingleLiveEvent<String> by lazy { SingleLiveEvent<String>() }

    companion object {
        /**
         * The last step: its prompt always enables forward, and its forward action leaves the
         * tutorial through onNavigationEvent.
         */
        private const val FINAL_STEP = 4
    }

    /**
     * Judges a press-and-hold. onStartTrackingTouch starts the timer. A release after more than
     * 500 ms completes step 1, unless the user dragged past the threshold during that gesture.
     */
    private val step1Listener = object : SeekBar.OnSeekBarChangeListener {
        private val sliderMin: Int = 0
        // Progress above 49 counts as sliding rather than holding.
        private val slideMaxThreshold: Int = 49
        // Set when the user slides too far. At release it suppresses both the completion message
        // and the too-short message, and it is cleared there for the next attempt.
        private var hasBeenNotified: Boolean = false
        // Only ever set to true in this listener, so the let-go hint appears at most once while
        // this listener lives.
        private var notifiedShouldLetGo: Boolean = false
        // Milliseconds, compared against differences of Calendar timeInMillis.
        private val holdTimeThreshold = 500
        private var holdTimeStart: Long = 0L

        override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
            seekBar?.apply {
                val calendar = Calendar.getInstance()
                val instantCheckTime: Long = calendar.timeInMillis
                when {
                    // The slide warning is checked before the hold hint, and both fire only on
                    // progress changes. For example, pressing at 0 ms and dragging to 30 at 600 ms
                    // gives the hint, while dragging to 60 first gives the warning.
                    fromUser && progress > slideMaxThreshold && !hasBeenNotified -> {
                        notifyUserEvent.postValue("Don't slide yet, just press and hold")
                        hasBeenNotified = true
                    }
                    fromUser && !notifiedShouldLetGo && instantCheckTime - holdTimeStart > holdTimeThreshold -> {
                        notifyUserEvent.postValue("You can let go now if you want")
                        notifiedShouldLetGo = true
                    }
                    else -> {
                        //ESCAPE CONDITION
                    }
                }
            }
        }

        override fun onStartTrackingTouch(seekBar: SeekBar?) {
            val calendar = Calendar.getInstance()
            holdTimeStart = calendar.timeInMillis
            // The pressed look is set by hand here and cleared in onStopTrackingTouch.
            seekBar?.isPressed = true
        }

        override fun onStopTrackingTouch(seekBar: SeekBar?) {
            seekBar?.apply {
                // Example: releasing at 700 ms without passing 49 completes the step, and
                // releasing at 300 ms gives the too-short message. If the user passed 49, neither
                // message is posted.
                if (!hasBeenNotified) {
                    val calendar = Calendar.getInstance()
                    if (calendar.timeInMillis - holdTimeStart > holdTimeThreshold) {
                        notifyUserEvent.postValue("Great Job! Proceed to next step")
                        markStepCompleted(1)
                    } else {
                        notifyUserEvent.postValue("You'll need to hold a little longer to be able to transmit")
                    }
                }
                // The slider always snaps back to 0, so this step never leaves it locked. The flag
                // is reset so the next press is judged fresh.
                setProgress(sliderMin)
                hasBeenNotified = false
                isPressed = false
            }

        }
    }

    /**
     * Slide-to-lock. Activated follows live whether progress is past 49, and release decides
     * whether the lock holds.
     */
    private val step2Listener = object : SeekBar.OnSeekBarChangeListener {
        private val slideMaxThreshold: Int = 49
        private val sliderMax: Int = 100
        private val sliderMin: Int = 0

        override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
            seekBar?.apply {
                isActivated = this.progress > slideMaxThreshold
            }
        }

        override fun onStartTrackingTouch(seekBar: SeekBar?) {
            seekBar?.apply {
                isPressed = true
                // Touching the slider cancels the slide animation posted by step2.
                cancelAnimationsEvent.postValue(true)
            }
        }

        override fun onStopTrackingTouch(seekBar: SeekBar?) {
            seekBar?.apply {
                // Example: releasing at 50 snaps to 100 and completes step 2. Releasing at 49
                // snaps back to 0 and clears activated.
                if (this.progress > slideMaxThreshold) {
                    setProgress(sliderMax)
                    notifyUserEvent.postValue("Great Job! Proceed to next step")
                    markStepCompleted(2)
                } else {
                    notifyUserEvent.postValue("You have to slide it at least halfway to lock. Try again!")
                    setProgress(sliderMin)
                    isActivated = false
                }
                isPressed = false
            }
        }
    }

    /**
     * Slide-to-unlock, the mirror of step2Listener. step3 posts the button already activated.
     */
    private val step3Listener = object : SeekBar.OnSeekBarChangeListener {

        private val slideMaxThreshold: Int = 49
        private val sliderMax: Int = 100
        private val sliderMin: Int = 0
        override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
            seekBar?.apply {
                isActivated = this.progress > slideMaxThreshold
            }
        }

        override fun onStartTrackingTouch(seekBar: SeekBar?) {
            seekBar?.apply {
                cancelAnimationsEvent.postValue(true)
                isPressed = true
            }
        }

        override fun onStopTrackingTouch(seekBar: SeekBar?) {
            seekBar?.apply {
                // Example: releasing at 48 unlocks and completes step 3. Releasing at 49 or above
                // snaps back to 100 and stays activated.
                if (this.progress < slideMaxThreshold) {
                    setProgress(sliderMin)
                    isActivated = false
                    notifyUserEvent.postValue("Great Job! Proceed to next step")
                    markStepCompleted(3)
                } else {
                    notifyUserEvent.postValue("You have to slide it at least halfway to unlock. Try again!")
                    setProgress(sliderMax)
                    isActivated = true
                }
                isPressed = false

            }
        }
    }

    /**
     * Always starts at step 1, whatever the saved progress. Saved progress only decides which
     * forward buttons start enabled.
     */
    override fun beginConcept() {
        step1()
    }

    /**
     * Saves only on an increase, so repeating an earlier step never lowers saved progress. The
     * current prompt still gets forward enabled every time, and nothing is posted if no prompt is
     * set yet.
     */
    private fun markStepCompleted(currentStep: Int) {
        if (furthestCompleted < currentStep) {
            furthestCompleted = currentStep
            trainingConceptRepository.updateTrainingConcept(PushToTalkTrainingConcept(furthestCompleted))
        }
        val currentPromptEvent = promptEvents.value
        if (currentPromptEvent != null) {
            promptEvents.postValue(currentPromptEvent.copy(isForwardEnabled = true))
        }
    }

    private fun prepareNextStep(
        currentStep: Int,
        prompt: String,
    ) {
        // Stop running animations before showing the next step.
        cancelAnimationsEvent.postValue(true) // Stop running animations before showing the next step
        // Forward starts enabled only when currentStep ≤ furthestCompleted. For example, with
        // furthestCompleted 1, step 1 can go forward at once, while step 2 waits for
        // markStepCompleted(2). Back is disabled on step 1, and any step outside 1–4 throws.
        when (currentStep) {
            1 -> {
                promptEvents.postValue(
                    PromptEvent(
                        prompt = prompt,
                        stepNumber = currentStep.toString(),
                        isBackEnabled = false,
                        isForwardEnabled = currentStep <= furthestCompleted,
                        backAction = {},
                        forwardAction = { step2() }
                    )
                )
            }
            2 -> {
                promptEvents.postValue(
                    PromptEvent(
                        prompt = prompt,
                        stepNumber = currentStep.toString(),
                        isBackEnabled = true,
                        isForwardEnabled = currentStep <= furthestCompleted,
                        backAction = { step1() },
                        forwardAction = { step3() }
                    ))
            }
            3 -> {
                promptEvents.postValue(
                    PromptEvent(
                        prompt = prompt,
                        stepNumber = currentStep.toString(),
                        isBackEnabled = true,
                        isForwardEnabled = currentStep <= furthestCompleted,
                        backAction = { step2() },
                        forwardAction = { step4() }
                    ))
            }
            // Forward is always enabled here. It posts onNavigationEvent instead of calling
            // another step.
            FINAL_STEP -> {
                promptEvents.postValue(
                    PromptEvent(
                        prompt = prompt,
                        stepNumber = currentStep.toString(),
                        isBackEnabled = true,
                        isForwardEnabled = true,
                        backAction = { step3() },
                        forwardAction = { onNavigationEvent.postValue(true) }
                    )
                )
            }
            else -> throw IllegalArgumentException()
        }
    }

    private fun step1() {
        prepareNextStep(
            1,
            "Press and hold the Push to Talk button to talk to your teammates. \nDon't worry, nobody can hear you in training mode!"
        )
        // Step 1 posts the full component list, including the overlay. Later steps post only the
        // push-to-talk button with their own listener.
        uiStateEvents.postValue(
            listOf(
                TeamLocationSwitch(),
                SpeakerphoneSwitch(),
                DisconnectButton(),
                FollowTransmitterButton(),
                UiBlurOverlay(true, true),
                PushToTalkButton(isEnabled = true, isInFocus = true, onSeekBarChangeListener = step1Listener)
            )
        )
    }

    private fun step2() {
        prepareNextStep(2, "Slide the Push to Talk button up and release to lock in transmit mode")
        // The animation runs until the user touches the slider or another step is prepared, since
        // both post cancelAnimationsEvent.
        animateItemsEvent.postValue(AnimatePTTSlide(true))
        uiStateEvents.postValue(
            listOf(
                PushToTalkButton(isEnabled = true, isInFocus = true, onSeekBarChangeListener = step2Listener)
            )
        )
    }

    private fun step3() {
        prepareNextStep(3, "Slide the Push to Talk button back down and release to unlock from transmit mode")
        animateItemsEvent.postValue(AnimatePTTSlide(false))
        // The button starts activated, so the step 3 gesture begins from the locked state that
        // step 2 left.
        uiStateEvents.postValue(
            listOf(
                PushToTalkButton(isEnabled = true, isActivated = true, isInFocus = true, onSeekBarChangeListener = step3Listener)
            )
        )
    }

    private fun step4() {
        // Posts only a prompt. No new component states or animation are sent for this step.
        prepareNextStep(FINAL_STEP, "Congratulations! You now know how to use Push to Talk.")
    }

    /**
     * Nothing in this module uses the map.
     */
    override fun onMapReady(map: GoogleMap) { }
}
