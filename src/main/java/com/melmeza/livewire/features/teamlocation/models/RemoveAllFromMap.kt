/*
 * This incoming message is a singleton object with no payload, so every reference to it is the
 * same instance.
 */
package com.melmeza.livewire.features.teamlocation.models

object RemoveAllFromMap : IncomingLocationMessage()
