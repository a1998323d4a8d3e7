/*
 * A data class that carries an icon name as one kind of incoming location message.
 */
package com.melmeza.livewire.features.teamlocation.models

data class AnimateIcon(val name: String) : IncomingLocationMessage()
