/*
 * Scope carried by ApplicationComponent. Bindings marked with it are created once per component
 * instance.
 */
package com.melmeza.livewire.injection.scopes

import javax.inject.Scope

import kotlin.annotation.AnnotationRetention
import kotlin.annotation.Retention

@Scope
@Retention(AnnotationRetention.RUNTIME)
annotation class PerApplication
