package com.melmeza.livewire.features.trainingmode.executetraining.trainingmodules

import androidx.fragment.app.Fragment
import com.melmeza.livewire.features.trainingmode.TrainingActivity
import com.melmeza.livewire.features.trainingmode.executetraining.trainingmodules.models.PromptEvent
import com.melmeza.livewire.features.trainingmode.executetraining.trainingmodules.models.TrainingItemsToAnimate
import com.melmeza.livewire.features.trainingmode.executetraining.trainingmodules.models.TrainingUIComponentState
import com.melmeza.livewire.features.trainingmode.executetraining.trainingmodules.ptttraining.PttTrainingModule
import com.melmeza.livewire.features.trainingmode.executetraining.trainingmodules.transmittertraining.TransmitterTrainingModule
import com.melmeza.livewire.features.trainingmode.models.ListenerIdTrainingConcept
import com.melmeza.livewire.features.trainingmode.models.PushToTalkTrainingConcept
import com.melmeza.livewire.features.trainingmode.models.TeamLocationTrainingConcept
import com.melmeza.livewire.features.trainingmode.models.TrainingConcept
import com.melmeza.livewire.features.trainingmode.models.TransmitterTrainingConcept
import com.melmeza.livewire.util.SingleLiveEvent
import com.google.android.gms.maps.OnMapReadyCallback

/**
 * Extending OnMapReadyCallback lets any module be handed straight to getMapAsync and receive the
 * map when it is ready.
 */
interface TrainingModule : OnMapReadyCallback{

    /** Provides a reactive data structure to notify when to animate certain items.*/
    val animateItemsEvent : SingleLiveEvent<TrainingItemsToAnimate>

    /** Provides a reactive data structure that tells the UI what prompt to show.*/
    val promptEvents : SingleLiveEvent<PromptEvent>

    /** Tells the UI what components should change their visibility etc. */
    val uiStateEvents : SingleLiveEvent<List<TrainingUIComponentState>>

    /** This event should be fired to notify when back/next navigation should be allowed */
    val onNavigationEvent : SingleLiveEvent<Boolean>

    /** Emits when animations should no longer be played. Allows the user to tap ahead of the animation*/
    val cancelAnimationsEvent : SingleLiveEvent<Boolean>

    /** Lets the client send a message to the user with a short text message.*/
    val notifyUserEvent : SingleLiveEvent<String>

    /** Call this API in your training module implementation to start your scripted training*/
    fun beginConcept()

    /**
     * Builds the module for a concept. The fragment must be attached to a TrainingActivity,
     * because the repository comes from that activity.
     */
    companion object Factory {
        ///Build a training module with repository and reactive API to handle all the business logic functions around this concept's training
        fun getTrainingModule(concept : TrainingConcept, fragment : Fragment) : TrainingModule {
            // Throws if the fragment is detached or hosted by another activity type.
            val trainingActivity = fragment.activity as TrainingActivity
            val repo = trainingActivity.trainingConceptRepository
            // Passes the application context rather than the activity, so a module that outlives
            // the activity does not keep it alive.
            val context = fragment.activity?.application?.applicationContext!!

            // Used as an expression with no else branch, so every TrainingConcept subtype must be
            // matched here. Adding a subtype will not compile until it gets a branch.
            return when(concept){
                is PushToTalkTrainingConcept -> {
                    PttTrainingModule(concept, repo)
                }
                is ListenerIdTrainingConcept -> {
                    throw NotImplementedError()
                }
                is TeamLocationTrainingConcept -> {
                    throw NotImplementedError()
                }
                is TransmitterTrainingConcept -> {
                    // Each transmitter module gets its own new TrainingLocationProvider.
                    TransmitterTrainingModule(context, TrainingLocationProvider(), concept, repo)
                }
            }
        }
    }
}
