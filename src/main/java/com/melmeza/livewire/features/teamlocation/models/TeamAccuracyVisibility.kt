/*
 * This processing message carries a single Boolean visibility flag.
 */
package com.melmeza.livewire.features.teamlocation.models

data class TeamAccuracyVisibility(val isVisible: Boolean) : TeamLocationProcessingMessage()
