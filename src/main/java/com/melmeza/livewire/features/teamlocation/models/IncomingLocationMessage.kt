/*
 * This sealed parent of the incoming messages lets a when expression over them be exhaustive.
 */
package com.melmeza.livewire.features.teamlocation.models

sealed class IncomingLocationMessage
