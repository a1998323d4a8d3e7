/*
 * This sealed base type fixes its subclasses at compile time, so a when over it can be exhaustive.
 */
package com.melmeza.livewire.features.teamlocation.models

sealed class AnimationMessage
