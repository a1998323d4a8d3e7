/*
 * Converts between stored TrainingConceptEntity rows and the TrainingConcept subtypes. Reading
 * rebuilds the right subtype from the stored title and carries over only currentProgress, so the
 * other fields come from the subtype's own defaults. Writing copies all eight fields. A round trip
 * therefore keeps progress but not any changed stored description, image or flags.
 */
package com.melmeza.livewire.data.trainingmode.mapper

import com.melmeza.livewire.data.Mapper
import com.melmeza.livewire.data.trainingmode.models.TrainingConceptEntity
import com.melmeza.livewire.features.trainingmode.models.ListenerIdTrainingConcept
import com.melmeza.livewire.features.trainingmode.models.PushToTalkTrainingConcept
import com.melmeza.livewire.features.trainingmode.models.TeamLocationTrainingConcept
import com.melmeza.livewire.features.trainingmode.models.TrainingConcept
import com.melmeza.livewire.features.trainingmode.models.TransmitterTrainingConcept

class TrainingConceptMapper : Mapper<TrainingConceptEntity, TrainingConcept> {
    // The stored title identifies which concept type the entity belongs to.
    override fun mapFromEntity(type: TrainingConceptEntity): TrainingConcept {
        // Example: an entity whose title equals TransmitterTrainingConcept().title, with progress
        // 3, yields TransmitterTrainingConcept(3), while an unmatched title throws
        // IllegalStateException.
        return when (type.title) {
            // Each branch builds a default instance only to read its title, and the first match
            // wins if two titles coincide.
            TransmitterTrainingConcept().title -> TransmitterTrainingConcept(type.currentProgress)
            PushToTalkTrainingConcept().title -> PushToTalkTrainingConcept(type.currentProgress)
            ListenerIdTrainingConcept().title -> ListenerIdTrainingConcept(type.currentProgress)
            TeamLocationTrainingConcept().title -> TeamLocationTrainingConcept(type.currentProgress)
            else -> throw IllegalStateException("The type to map does not exist")
        }
    }

    override fun mapToEntity(type: TrainingConcept): TrainingConceptEntity {
        // Arguments are positional, so their order must track the entity constructor's parameter
        // order.
        return TrainingConceptEntity(
            type.title,
            type.currentProgress,
            type.progressMax,
            type.image,
            type.isCropped,
            type.description,
            type.isProFeature,
            type.isNew
        )
    }
}
