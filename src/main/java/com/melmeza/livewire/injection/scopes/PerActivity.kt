/*
 * Scope annotation: a binding marked with it is shared within a component that carries the same
 * scope.
 */
package com.melmeza.livewire.injection.scopes

import javax.inject.Scope

import kotlin.annotation.AnnotationRetention
import kotlin.annotation.Retention

@Scope
@Retention(AnnotationRetention.RUNTIME)
annotation class PerActivity
