/*
 * Sealed base that gives each status a display text and a background resource id.
 */
package com.melmeza.livewire.features.map.models

sealed class TransmitterStatus (val text: String, val background: Int)
